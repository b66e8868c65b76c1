/*
 * Edits a gateway's guard mode: which sensors trigger it, the active time window and what each
 * action device does. Sensors passed in are split into condition sensors and action devices, with
 * the gateway itself first among the actions. The AlarmModeBean is shared with the adapter and
 * with each sub-screen, which return an updated copy through onActivityResult. setSensorValue
 * keeps the bean's sensor ID list in step with the chosen conditions. The title's OK button sends
 * the bean to the server and closes the screen only on success.
 */
package com.belrifen.home.activity.sensor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrifen.home.R;
import com.belrifen.home.activity.base.BaseActivity;
import com.belrifen.home.adapter.sensor.AlertModeAdapter;
import com.belrifen.home.api.RequestCallback;
import com.belrifen.home.api.RequestClient;
import com.belrifen.home.bean.AlarmModeBean;
import com.belrifen.home.bean.SensorDetailsInfo;
import com.belrifen.home.listener.RecyclerListClickListener;
import com.belrifen.home.net.JSONParseUtils;
import com.belrifen.home.tool.StaticUtils;
import com.belrifen.home.view.MyTitleBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AlertModeActivity extends BaseActivity {

    @BindView(R.id.alert_mode_title)
    MyTitleBar titleBar;
    @BindView(R.id.alert_mode_condition_value)
    TextView mConditionTv;
    @BindView(R.id.alert_mode_condition_rl)
    RelativeLayout mConditionRl;
    @BindView(R.id.alert_mode_time_value)
    TextView mTimeTv;
    @BindView(R.id.alert_mode_time_rl)
    RelativeLayout mTimeRl;
    @BindView(R.id.alert_mode_device_rv)
    RecyclerView mDeviceRv;

    /**
     * Condition sensors carry a chosen flag that setSensorValue turns into the bean's seid list.
     */
    private List<SensorDetailsInfo> mSensorConditionInfos = new ArrayList<>();
    /**
     * Index 0 is always the gateway entry added in inits. Later entries are the type-228 sensors,
     * in input order.
     */
    private List<SensorDetailsInfo> mSensorActionInfos = new ArrayList<>();
    private AlarmModeBean mAlarmModeBean;
    private String sn;
    private AlertModeAdapter mAdapter;
    /**
     * Request codes that onActivityResult tells apart.
     */
    public static final int REQUEST_ALERT_MODE = 3;
    public static final int REQUEST_SENSOR_LIST = 2;
    public static final int REQUEST_ALERT_MODE_SENSOR = 4;
    public static final int REQUEST_NIGHT_LIGHT_MODE = 5;

    @Override
    protected void getLayout() {
        setContentView(R.layout.activity_sensor_alert_mode);
    }

    @Override
    protected void inits() {
        // A missing bean is replaced by a new one, so later calls on mAlarmModeBean never see null
        // here.
        mAlarmModeBean = getIntent().getParcelableExtra("alert_mode_action");
        if (mAlarmModeBean == null) {
            mAlarmModeBean = new AlarmModeBean();
        }
        List<SensorDetailsInfo> sensorDetailsInfos = (List<SensorDetailsInfo>) getIntent().getExtras().getSerializable("sensor_info");
        sn = getIntent().getStringExtra("sn");
        if (sensorDetailsInfos == null) {
            sensorDetailsInfos = new ArrayList<>();
        }
        for (SensorDetailsInfo s : sensorDetailsInfos) {
            int type = s.getFirstTowID();
            // Listed type codes count as trigger conditions; type 0x19 counts only when its state
            // is 0.
            if (type == 0x14 || type == 0x15 || type == 0x17 || type == 0x18 || (type == 0x19 && s.getState() == 0)) {
                mSensorConditionInfos.add(s);
            } else if (type == 228) {//只有警号添加为动作
                mSensorActionInfos.add(s);
            }
        }
        //将网关本身添加为动作
        SensorDetailsInfo sensorDetailsInfo = new SensorDetailsInfo();
        sensorDetailsInfo.setName(getIntent().getStringExtra("name"));
        sensorDetailsInfo.setId(sn);
        // Inserting at 0 keeps the gateway at adapter position 0, which the click handler relies
        // on.
        mSensorActionInfos.add(0, sensorDetailsInfo);

        mAdapter = new AlertModeAdapter(mContext, mSensorActionInfos, mAlarmModeBean);
        mDeviceRv.setAdapter(mAdapter);
        mDeviceRv.setLayoutManager(new LinearLayoutManager(this));
        // Must run after the condition list is built, since it marks chosen sensors from the bean.
        initSensorValue();
        setTime();
        mAdapter.setListener(new RecyclerListClickListener() {
            @Override
            public void onItemClick(int position) {
                // Position 0, the gateway, opens AlertModeSensorActivity; any other position opens
                // the strobe siren settings. The device at that position is passed along.
                intent(position == 0 ? AlertModeSensorActivity.class : AlertModeStrobeSirenSettingActivity.class, REQUEST_ALERT_MODE_SENSOR, position);
            }

            @Override
            public void onItemLongClick(int position) {

            }

            @Override
            public void onSwitch(int position, boolean b) {
            }
        });
    }

    @Override
    protected void setTitleBar() {
        titleBar.initViewsVisible(true, true, true, true, true, true);
        titleBar.setLeftIcon(R.drawable.selector_back);
        titleBar.setAppTitle(getString(R.string.guard_mode));
        titleBar.setRightTitle(getString(R.string.ok));
        titleBar.setOnLeftButtonClickListener(v -> defaultFinish());
        titleBar.setOnRightButtonClickListener(v -> eventSave());
    }

    @OnClick({R.id.alert_mode_condition_rl, R.id.alert_mode_time_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.alert_mode_condition_rl:
                // With no condition sensors the picker is not opened, and a dialog explains why.
                if (mSensorConditionInfos.size() == 0) {
                    StaticUtils.showCustomDialog(this, R.string.no_sensor);
                    return;
                }
                // Reuses this screen's own intent, so the picker also gets the extras this screen
                // was started with, plus the current condition list.
                Intent intent = getIntent();
                intent.setClass(this, AlertModeChooseSensorActivity.class);
                intent.putExtra("sensor_list_action", (Serializable) mSensorConditionInfos);
                startActivityForResult(intent, REQUEST_SENSOR_LIST);
                StaticUtils.enterAnimation(this);
                break;
            case R.id.alert_mode_time_rl:
                // Index 0 passes the gateway entry as the action device.
                intent(AlertModeTimeActivity.class, REQUEST_ALERT_MODE, 0);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled sub-screens change nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ALERT_MODE:
                    mAlarmModeBean = data.getParcelableExtra("alert_mode_action");
                    setTime();
                    break;
                case REQUEST_SENSOR_LIST:
                    // The returned list replaces the old one, and its chosen flags rewrite the
                    // bean's seid.
                    mSensorConditionInfos = (List<SensorDetailsInfo>) data.getSerializableExtra("sensor_list_action");
                    setSensorValue(mSensorConditionInfos);
                    break;
                case REQUEST_ALERT_MODE_SENSOR:
                    mAlarmModeBean = data.getParcelableExtra("alert_mode_action");
                    mAdapter.setAlarmModeBean(mAlarmModeBean);
                    break;
            }
        }
    }

    private void initSensorValue() {
        // Marks each condition sensor whose ID is in the bean's seid. IDs with no matching sensor
        // are ignored, and the next setSensorValue drops them from seid.
        for (String s : mAlarmModeBean.getSeid()) {
            for (SensorDetailsInfo s2 : mSensorConditionInfos) {
                if (s2.getId().equals(s)) {
                    s2.setChoose(true);
                    break;
                }
            }
        }
        setSensorValue(mSensorConditionInfos);
    }

    private void setSensorValue(List<SensorDetailsInfo> sensorDetailsInfos) {
        StringBuilder stringBuilder = new StringBuilder();
        List<String> seidList = new ArrayList<>();
        for (SensorDetailsInfo s : sensorDetailsInfos) {
            if (s.isChoose()) {
                String name = StaticUtils.getSensorName(mContext, s.getFirstTowID(), s.getName(), s.getState());
                stringBuilder.append(name).append(",");
                seidList.add(s.getId());
            }
        }
        // Example: chosen names Door and Hall give 'Door,Hall,', and the trailing comma is removed
        // to show 'Door,Hall'. With no chosen sensor the builder stays empty and the not-set text
        // is shown.
        if (stringBuilder.length() > 1) {
            stringBuilder = stringBuilder.delete(stringBuilder.length() - 1, stringBuilder.length());
            mConditionTv.setText(stringBuilder.toString());
        } else {
            mConditionTv.setText(R.string.not_set_operation);
        }
        // seid is rebuilt from scratch, in list order, from only the chosen sensors.
        mAlarmModeBean.setSeid(seidList);
    }

    private void intent(Class c, int requestCode, int type) {
        Intent intent = new Intent();
        intent.setClass(this, c);
        Bundle extras = new Bundle();
        extras.putParcelable("alert_mode_action", mAlarmModeBean);
        // type is an index into mSensorActionInfos, so it must be within that list's size.
        extras.putSerializable("sensor_action", mSensorActionInfos.get(type));
        intent.putExtras(extras);
        intent.putExtra("sn", sn);
        startActivityForResult(intent, requestCode);
        StaticUtils.enterAnimation(this);
    }

    private void setTime() {
        // Needs at least two entries, start and end, each read as a minute count: 90 and 1410 show
        // 01:30-23:30.
        int startTime = (int) mAlarmModeBean.getTime().get(0);
        int endTime = (int) mAlarmModeBean.getTime().get(1);
        mTimeTv.setText(StaticUtils.stringFormat("%02d:%02d-%02d:%02d", startTime / 60, startTime % 60, endTime / 60, endTime % 60));
    }

    private void eventSave() {
        RequestClient.setAlertMode(mContext, sn, mAlarmModeBean, new RequestCallback<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) throws JSONException {
                if (JSONParseUtils.isSuccessRequest(mContext, response)) {
                    // Leaves through onBackPressed after a successful save; a failed save keeps
                    // the screen open.
                    onBackPressed();
                }
            }
        });
    }
}
