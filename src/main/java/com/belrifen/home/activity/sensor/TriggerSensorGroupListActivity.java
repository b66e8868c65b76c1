/*
 * Shows a sensor's trigger history as a list that loads one page at a time from the server. inits
 * reads the sensor and the device from the intent extras, builds the list and posts a delayed
 * message. The handler turns each message into a getTriggerHistory request, and the scroll
 * listener posts another message when the last row comes into view. isLoading is set before each
 * message is posted and cleared in the callback's onFinish, so only one request is in flight at a
 * time. noData stops further paging once the server returns an empty page, and each successful
 * page is appended to mBean before the whole list goes to the adapter.
 */
package com.belrifen.home.activity.sensor;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.belrifen.home.R;
import com.belrifen.home.activity.base.BaseActivity;
import com.belrifen.home.adapter.sensor.TriggerSceneListAdapter;
import com.belrifen.home.api.RequestCallback;
import com.belrifen.home.api.RequestClient;
import com.belrifen.home.bean.DeviceInfo;
import com.belrifen.home.bean.SensorDetailsInfo;
import com.belrifen.home.bean.TriggerSensorHistoryDataBean;
import com.belrifen.home.net.JSONParseUtils;
import com.belrifen.home.tool.StaticUtils;
import com.belrifen.home.view.MyTitleBar;

import org.json.JSONException;
import org.json.JSONObject;

import butterknife.BindView;

/**
 * 组设备操作历史记录，按分页加载
 */
public class TriggerSensorGroupListActivity extends BaseActivity {

    /**
     * Holds every event received so far; its event list grows with each page and is what the
     * adapter displays.
     */
    private TriggerSensorHistoryDataBean mBean;
    private SensorDetailsInfo mSensorDetailsInfo;
    private int twoId;
    private DeviceInfo mInfo;
    private TriggerSceneListAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * isLoading blocks new page requests while one is pending. noData turns true after an empty
     * page and is never reset, so paging stops for the rest of the activity's life.
     */
    private boolean isLoading, noData;
    private final int REFRESH_GROUP_HANDLER = 1000;
    public static final int EVERY_REQUEST_NUM = 15;
    /**
     * Count of pages received successfully; multiplied by EVERY_REQUEST_NUM it gives the next
     * offset.
     */
    private int REQUEST_TIME = 0;
    /**
     * Passed to the callback and to the success check; it turns false after the first successful
     * response, so only the requests before that see true.
     */
    private boolean isFirstGet = true;
    @BindView(R.id.my_title_bar)
    MyTitleBar titleBar;
    @BindView(R.id.sensor_trigger_group_list_rv)
    RecyclerView mRecyclerView;

    private final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_GROUP_HANDLER:
                    // Each page asks for EVERY_REQUEST_NUM rows starting at REQUEST_TIME * 15. For
                    // example, the third request (REQUEST_TIME 2) asks for 15 rows from offset 30.
                    // REQUEST_TIME only advances after a successful response.
                    getTriggerHistory(mInfo.getSn(), mSensorDetailsInfo.getId(), REQUEST_TIME * EVERY_REQUEST_NUM, EVERY_REQUEST_NUM);
                    break;
                default:
                    break;
            }
            // Returning false lets the message also reach Handler.handleMessage, which does
            // nothing here.
            return false;
        }
    });

    @Override
    protected void getLayout() {
        setContentView(R.layout.activity_sensor_trigger_group_list);
    }

    @Override
    protected void setTitleBar() {
        titleBar.initViewsVisible(true, true, false, true, false, true);
        titleBar.setLeftIcon(R.drawable.selector_back);
        titleBar.setOnLeftButtonClickListener(new MyTitleBar.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                defaultFinish();
            }
        });
    }

    @Override
    protected void inits() {
        // Both serializable extras are required; a missing bundle or missing sensor info throws
        // before the list is built.
        Bundle extras = getIntent().getExtras();
        mSensorDetailsInfo = (SensorDetailsInfo) extras.getSerializable("sensor_info");
        mBean = new TriggerSensorHistoryDataBean();
        mInfo = (DeviceInfo) extras.getSerializable("esi_Device_Info");
        twoId = mSensorDetailsInfo.getFirstTowID();
        initList();
        titleBar.setAppTitle(StaticUtils.getSensorName(mContext, twoId, mSensorDetailsInfo.getName(), mSensorDetailsInfo.getState()));
        // Set before posting the first message so that a scroll event during the 600 ms delay
        // cannot queue a second request for the same offset.
        isLoading = true;
        mHandler.sendEmptyMessageDelayed(REFRESH_GROUP_HANDLER, 600);
    }

    private void initList() {
        mAdapter = new TriggerSceneListAdapter(mContext, twoId);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Fires when the last adapter position is visible. With 15 rows,
                // findLastVisibleItemPosition() returns 14 and 14 + 1 == 15. The flags make
                // repeated scroll callbacks during a load do nothing.
                if (mLayoutManager.findLastVisibleItemPosition() + 1 == mAdapter.getItemCount() && !isLoading && !noData) {
                    isLoading = true;
                    mHandler.sendEmptyMessageDelayed(REFRESH_GROUP_HANDLER, 600);
                }
            }
        });
    }

    /**
     * 获取分页式日志历史
     *
     * @param sn       plug sn
     * @param sensorId sensor id
     * @param offset   偏移量
     * @param size     size
     */
    private void getTriggerHistory(String sn, String sensorId, int offset, int size) {
        RequestClient.getTriggerHistory(mContext, sn, sensorId, offset, size, new RequestCallback<JSONObject>(isFirstGet) {

            @Override
            public void onResponse(JSONObject data) throws JSONException {
                if (JSONParseUtils.isSuccessRequest(mContext, isFirstGet, data)) {
                    isFirstGet = false;
                    // The payload under "data" is read as a string and parsed again before Gson
                    // maps it to the bean.
                    JSONObject jsonObject = new JSONObject(data.getString("data"));
                    TriggerSensorHistoryDataBean bean = new Gson().fromJson(jsonObject.toString(), TriggerSensorHistoryDataBean.class);
                    mBean.getEvent().addAll(bean.getEvent());
                    mAdapter.setDataList(mBean.getEvent());
                    // The page count advances only here, so a failed response leaves the offset
                    // unchanged and the next scroll retries the same page.
                    REQUEST_TIME++;
                    // Only an empty page marks the end; a short but non-empty page does not, so
                    // paging stops only after a request returns no events.
                    if (bean.getEvent().size() == 0) {
                        noData = true;
                        mAdapter.isMoreData(false);
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success or failure and reopens the scroll trigger; once noData is
                // set, no further request is made.
                isLoading = false;
            }
        });
    }

}
