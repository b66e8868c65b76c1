/*
 * Main screen of a sensor hub. inits builds the sensor list from the hub's stored sensors and adds
 * the night light fragment once. Each onResume refreshes the sensor list and the guard state from
 * the server. The sensor refresh parses into mInfo, passes the list to the adapter and broadcasts
 * the light state as "alertModeStatus". Light changes come back through the
 * OnNightLightModeListener methods and are sent to the server. Row taps route by sensor type, long
 * presses open renaming, and the guard row opens AlertModeActivity with the last fetched mode.
 */
package com.belrifen.home.activity.sensor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.activity.addNetwork.ModifyDeviceSettingActivity;
import com.belrifen.home.activity.base.BaseActivity;
import com.belrifen.home.adapter.sensor.SmartSensorAdapter;
import com.belrifen.home.api.RequestCallback;
import com.belrifen.home.api.RequestClient;
import com.belrifen.home.bean.AlarmModeBean;
import com.belrifen.home.bean.DeviceInfo;
import com.belrifen.home.bean.SensorDetailsInfo;
import com.belrifen.home.constant.SensorType;
import com.belrifen.home.fragment.sensor.NightLightModeViewPager;
import com.belrifen.home.listener.sensor.OnNightLightModeListener;
import com.belrifen.home.net.JSONParseUtils;
import com.belrifen.home.tool.Preferences;
import com.belrifen.home.view.MyTitleBar;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A sensor hub's main screen: its guard mode, its night light and the list of its sensors. In
 * "esi_Device_Info", the hub.
 */
public class SmartSensorMainActivity extends BaseActivity implements OnNightLightModeListener, SmartSensorAdapter.CallBack {

    private MyTitleBar titleBar;
    private TextView mGuardTv;
    private DeviceInfo mInfo;
    private SmartSensorAdapter mAdapter;
    /**
     * Starts as an empty bean, so the guard row can open AlertModeActivity before getAlertMode has
     * answered.
     */
    private AlarmModeBean mAlarmModeBean = new AlarmModeBean();

    @Override
    protected void getLayout() {
        setContentView(R.layout.activity_sensor_main);
    }

    @Override
    protected void setTitleBar() {
        titleBar = (MyTitleBar) findViewById(R.id.sensor_main_title);
        titleBar.initViewsVisible(true, true, true, true, false, true);
        titleBar.setLeftIcon(R.drawable.selector_back);
        titleBar.setRightIcon(R.drawable.add_select);
        titleBar.setOnLeftButtonClickListener(v -> defaultFinish());
        // Forwards this screen's extras, so the chooser gets the hub under "esi_Device_Info".
        titleBar.setOnRightButtonClickListener(v -> startActivity(ChooseAddNewSensorDeviceActivity.class, getIntent().getExtras()));
    }

    @Override
    protected void inits() {
        mInfo = (DeviceInfo) getIntent().getSerializableExtra("esi_Device_Info");
        titleBar.setAppTitle(mInfo.getName());
        mGuardTv = (TextView) findViewById(R.id.sensor_main_guard_tv);
        findViewById(R.id.sensor_main_guard_rl).setOnClickListener(v -> startAlertMode());
        RecyclerView sensorRv = (RecyclerView) findViewById(R.id.sensor_main_rv);
        mAdapter = new SmartSensorAdapter(mContext, mInfo.getSensorDetailsInfo().getSensorDetailsInfos());
        mAdapter.setCallBackListener(this);
        sensorRv.setLayoutManager(new LinearLayoutManager(this));
        sensorRv.setAdapter(mAdapter);
        // On recreation the fragment manager restores the fragment itself; adding it again would
        // stack a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.sensor_main_night_light) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.sensor_main_night_light, new NightLightModeViewPager()).commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here picks up changes made on the screens opened from this one, such as
        // pairing or renaming.
        querySensorInfo();
        getAlertMode();
    }

    /**
     * Returns the hub object that this screen updates in place.
     */
    public DeviceInfo getInfo() {
        return mInfo;
    }

    /**
     * Lists the sensors and tells the night light page whether the light is on.
     */
    private void querySensorInfo() {
        RequestClient.querySensorInfo(mContext, mInfo.getSn(), new RequestCallback<JSONObject>(false) {
            @Override
            public void onResponse(JSONObject response) {
                if (JSONParseUtils.isSuccessRequest(mContext, false, response)) {
                    // Parses into mInfo in place, so the adapter and later row taps read the same
                    // refreshed list.
                    JSONParseUtils.parseSensorDetailsData(response, mInfo);
                    mAdapter.setData(mInfo.getSensorDetailsInfo().getSensorDetailsInfos());
                    Intent intent = new Intent("alertModeStatus");
                    // A light value of 1 broadcasts true; any other value broadcasts false.
                    intent.putExtra("NightLightStatus", JSONParseUtils.getInt(response, "light") == 1);
                    sendBroadcast(intent);
                }
            }
        });
    }

    private void getAlertMode() {
        RequestClient.getAlertMode(mContext, mInfo.getSn(), new RequestCallback<JSONObject>(false) {
            @Override
            public void onResponse(JSONObject response) {
                if (JSONParseUtils.isSuccessRequest(mContext, false, response)) {
                    // The mode arrives as a JSON string under "data" and is parsed with Gson;
                    // valid 1 shows the open text, any other value the closed text.
                    mAlarmModeBean = new Gson().fromJson(JSONParseUtils.getString(response, "data"), AlarmModeBean.class);
                    mGuardTv.setText(mAlarmModeBean.getValid() == 1 ? R.string.alert_open : R.string.alert_close);
                }
            }
        });
    }

    private void startAlertMode() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("alert_mode_action", mAlarmModeBean);
        // Copied into an ArrayList because putSerializable needs a Serializable type, and List is
        // not declared as one.
        bundle.putSerializable("sensor_info", new ArrayList<>(mInfo.getSensorDetailsInfo().getSensorDetailsInfos()));
        bundle.putString("sn", mInfo.getSn());
        bundle.putString("name", mInfo.getName());
        startActivity(AlertModeActivity.class, bundle);
    }

    /**
     * A bulb opens its settings, a sensor its trigger history; remote controls and sirens have
     * neither.
     */
    @Override
    public void onItemClick(int position) {
        List<SensorDetailsInfo> sensors = mInfo.getSensorDetailsInfo().getSensorDetailsInfos();
        SensorDetailsInfo sensor = sensors.get(position);
        int type = sensor.getFirstTowID();
        if (type == SensorType.REMOTE_CONTROL || type == SensorType.STROBE_SIREN) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("esi_Device_Info", mInfo);
        bundle.putSerializable("sensor_info", sensor);
        // Any type other than a bulb goes to the trigger history, including types not named here.
        startActivity(type == SensorType.SMART_BULB ? BulbSettingActivity.class : TriggerSensorGroupListActivity.class, bundle);
    }

    /**
     * A long press renames the sensor.
     */
    @Override
    public void onItemLongClick(int position) {
        SensorDetailsInfo sensor = mInfo.getSensorDetailsInfo().getSensorDetailsInfos().get(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("esi_Device_Info", mInfo);
        bundle.putInt(ModifyDeviceSettingActivity.MODIFY_DEVICE_KEY, ModifyDeviceSettingActivity.MODIFY_SENSOR);
        bundle.putString(ModifyDeviceSettingActivity.PROBE_ID_KEY, sensor.getId());
        bundle.putString(ModifyDeviceSettingActivity.PROBE_NAME_KEY, sensor.getName());
        startActivity(ModifyDeviceSettingActivity.class, bundle);
    }

    @Override
    public void onNightLightModeSwitchX(boolean isChecked) {
        // Resends the color stored for this hub's serial, or 3 when none is stored, with the new
        // on/off state.
        setNightLight(isChecked ? 1 : 0, (int) Preferences.getParam(mContext, "night_light_color" + mInfo.getSn(), 3));
    }

    @Override
    public void onNightLightModeColor(int position, int nightLightStatus) {
        // The color is stored before sending, so a later toggle reuses it even if this request
        // fails.
        Preferences.setParam(mContext, "night_light_color" + mInfo.getSn(), position);
        setNightLight(nightLightStatus, position);
    }

    private void setNightLight(int en, int color) {
        RequestClient.setNightLight(mContext, mInfo.getSn(), en, color, new RequestCallback<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The returned flag is not used beyond isSuccessRequest's own handling.
                JSONParseUtils.isSuccessRequest(mContext, response);
            }
        });
    }
}
