/*
 * Lists the camera's motion events of the last 24 hours, fetched with RequestClient.getIPCTrigger
 * when the tab opens and again on each pull-to-refresh. The host must be a CameraBaseActivity,
 * which supplies the DeviceInfo whose total size stands for the SD card: 0 means none, negative
 * means unusable, positive means playback is possible. A tap on an event shifts its time by the
 * zone offset, packs it with CustomCommand.STimeDay and opens PlayBackActivity with it.
 */
package com.belrifen.home.fragment.camera;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrifen.home.R;
import com.belrifen.home.activity.camera.PlayBackActivity;
import com.belrifen.home.activity.camera.base.CameraBaseActivity;
import com.belrifen.home.adapter.camera.MontionDetectionAdapter;
import com.belrifen.home.api.RequestCallback;
import com.belrifen.home.api.RequestClient;
import com.belrifen.home.bean.DeviceInfo;
import com.belrifen.home.bean.camera.CustomCommand;
import com.belrifen.home.bean.camera.MotionDetectionInfo;
import com.belrifen.home.fragment.base.BaseFragment;
import com.belrifen.home.listener.RecyclerListClickListener;
import com.belrifen.home.net.JSONParseUtils;
import com.belrifen.home.tool.StaticUtils;
import com.belrifen.home.tool.Tip;
import com.belrifen.home.view.MyTitleBar;

import org.json.JSONObject;

import java.util.Calendar;
import java.util.List;

/**
 * The camera's event tab: its motion alarms of the last day; one with an SD card plays back.
 */
public class EventFragment extends BaseFragment implements RecyclerListClickListener {

    private MyTitleBar mTitleBar;
    private SwipeRefreshLayout mRefresh;
    private MontionDetectionAdapter mAdapter;
    /**
     * The latest parsed events; onItemClick indexes it by the adapter position, so it must be the
     * same list the adapter shows.
     */
    private List<MotionDetectionInfo> mEvents;
    private DeviceInfo mInfo;

    @Override
    protected View getLayout(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_event, container, false);
        mTitleBar = (MyTitleBar) view.findViewById(R.id.event_title);
        mRefresh = (SwipeRefreshLayout) view.findViewById(R.id.event_srl);
        return view;
    }

    @Override
    protected void setTitleBar() {
        mTitleBar.initViewsVisible(true, true, false, false, false, true);
        mTitleBar.setLeftIcon(R.drawable.belrifen_home_select);
        mTitleBar.setAppTitle(getString(R.string.event));
        mTitleBar.setOnLeftButtonClickListener(v -> onDefaultFinish());
    }

    @Override
    protected void inits() {
        // Casts the host, so this fragment only works inside a CameraBaseActivity.
        mInfo = ((CameraBaseActivity) mContext).getInfo();
        // The adapter is told whether an SD card is present (total size not 0) and again after
        // each load.
        mAdapter = new MontionDetectionAdapter(mContext, mInfo.getTotalSize() != 0);
        mAdapter.setListener(this);
        RecyclerView recyclerView = (RecyclerView) mView.findViewById(R.id.event_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mAdapter);
        // Pull-to-refresh reruns the same 24-hour query.
        mRefresh.setOnRefreshListener(this::load);
        load();
    }

    private void load() {
        // Seconds since the epoch; the window is now minus 86400 to now, e.g. now 1000086400
        // queries from 1000000000.
        int now = (int) (System.currentTimeMillis() / 1000);
        RequestClient.getIPCTrigger(mContext, mInfo.getSn(), now - 24 * 60 * 60, now, new RequestCallback<JSONObject>(false) {
            @Override
            public void onResponse(JSONObject response) {
                mEvents = JSONParseUtils.parseMontionDetection(response);
                // The whole day arrives in one response, so the adapter shows no load-more footer.
                mAdapter.isMoreData(false);
                mAdapter.notifyDataSetChanged(mInfo.getTotalSize() != 0);
                mAdapter.setDataList(mEvents);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Ends the spinner of a pull; after the first automatic load none is showing, so
                // this has no effect then.
                mRefresh.setRefreshing(false);
            }
        });
    }

    @Override
    public void onItemClick(int pos) {
        if (mInfo.getTotalSize() <= 0) {
            // Total size 0 shows the no-card message, any negative value the invalid-card message.
            Tip.showToast(mContext, mInfo.getTotalSize() == 0 ? R.string.no_sd : R.string.invalid_sd);
            return;
        }
        // The camera keeps its recordings by UTC time, as the live tab's list does
        Calendar cal = Calendar.getInstance();
        // Event time is in seconds; the zone offset in hours is taken off before converting to
        // milliseconds, e.g. offset 8 turns 100000 s into 100000 − 28800 = 71200 s.
        cal.setTimeInMillis((mEvents.get(pos).getTime() - StaticUtils.getZoneOff1() * 60 * 60) * 1000L);
        // Calendar.MONTH is 0-based, hence the +1; DAY_OF_WEEK runs 1 (Sunday) to 7.
        byte[] time = CustomCommand.STimeDay.parseContent(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1,
                cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.DAY_OF_WEEK), cal.get(Calendar.HOUR_OF_DAY),
                cal.get(Calendar.MINUTE), cal.get(Calendar.SECOND));
        // PlayBackActivity reads the packed time from the "event_time2" extra.
        startActivity(new Intent(mContext, PlayBackActivity.class).putExtra("event_time2", time));
        StaticUtils.enterAnimation(mContext);
    }

    @Override
    public void onItemLongClick(int pos) {
    }

    @Override
    public void onSwitch(int pos, boolean switchFlag) {
    }
}
