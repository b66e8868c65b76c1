/*
 * Shows the devices list that MainFragmentActivity delivers through the DeviceListListener
 * callback setDevices. Each time the fragment is resumed while shown, or is unhidden, loadDevices
 * registers the fragment with the activity and asks for the list. setDevices copies the answer
 * into mDevices, which the adapter renders, then showReadings scans the same list for sensor hubs.
 * showReadings fills the temperature, humidity and pressure row and keeps the hubs in mSensors for
 * the sensor chooser. A tap goes through the static openDevice, which maps the device type to a
 * screen and passes the device and its light info in a bundle.
 */
package com.belrifen.home.fragment.device;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.activity.addNetwork.ChooseDevicesTypeActivity;
import com.belrifen.home.activity.base.BaseActivity;
import com.belrifen.home.activity.camera.CameraMainActivity;
import com.belrifen.home.activity.colorlight.SmartLightActivity;
import com.belrifen.home.activity.melodylight.MelodyLightMainActivity;
import com.belrifen.home.activity.plug.PowerPlugMainActivity;
import com.belrifen.home.activity.sensor.SmartSensorMainActivity;
import com.belrifen.home.activity.device.MainFragmentActivity;
import com.belrifen.home.activity.user.AppSettingActivity;
import com.belrifen.home.activity.user.ChooseDisplaySensorActivity;
import com.belrifen.home.adapter.base.CommonAdapter;
import com.belrifen.home.adapter.base.ViewHolder;
import com.belrifen.home.bean.DeviceInfo;
import com.belrifen.home.bean.SensorDetailsInfo;
import com.belrifen.home.bean.WifiLightInfo;
import com.belrifen.home.constant.SensorType;
import com.belrifen.home.constant.device.DeviceType;
import com.belrifen.home.fragment.base.BaseFragment;
import com.belrifen.home.listener.DeviceListListener;
import com.belrifen.home.tool.Preferences;
import com.belrifen.home.tool.StaticUtils;
import com.belrifen.home.view.MyTitleBar;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's devices tab: the account's devices with their state, loaded each time the tab
 * shows and refreshed by the main screen's polling; a tap opens the device's own screen. The
 * title bar adds a device (+) and opens the settings (the head portrait); a row shows the readings
 * of the chosen sensor hub.
 */
public class DevicesFragment extends BaseFragment implements DeviceListListener {

    /**
     * The adapter's backing list. It is only cleared and refilled in place, so the adapter built
     * in inits keeps reading the same object.
     */
    private final List<DeviceInfo> mDevices = new ArrayList<>();
    private CommonAdapter<DeviceInfo> mAdapter;
    /**
     * Every sensor-type device in the last list, rebuilt by showReadings on each update.
     */
    private final ArrayList<DeviceInfo> mSensors = new ArrayList<>();
    private View mTemRl;
    private TextView mTemperature;
    private TextView mHumidity;
    private TextView mPressure;

    @Override
    protected View getLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_devices, container, false);
    }

    @Override
    protected void setTitleBar() {
        MyTitleBar titleBar = mView.findViewById(R.id.devices_titleBar);
        titleBar.initViewsVisible(false, false, true, true, false, true);
        titleBar.setAppTitle(getString(R.string.devices));
        titleBar.setRightIcon(R.drawable.add_select);
        // mContext is cast to BaseActivity for its startActivity(Class) helper, so the host must
        // be one.
        titleBar.setOnRightButtonClickListener(v -> ((BaseActivity) mContext).startActivity(ChooseDevicesTypeActivity.class));

        ImageView headPortrait = mView.findViewById(R.id.head_portrait_iv);
        // the user's picture: handed on by the language screen, else the one saved at login
        String avatar = mContext.getIntent().getStringExtra("avatar");
        if (avatar == null) {
            avatar = (String) Preferences.getParam(mContext, "user_avatar", "");
        }
        // An empty string means neither source had a picture; the view then keeps its layout image
        // and Glide is not called.
        if (!"".equals(avatar)) {
            // If the load fails, Glide shows ic_login_avatar instead.
            Glide.with(this).load(avatar).error(R.drawable.ic_login_avatar).into(headPortrait);
        }
        headPortrait.setOnClickListener(v -> ((BaseActivity) mContext).startActivity(AppSettingActivity.class));
    }

    @Override
    protected void inits() {
        ListView listView = mView.findViewById(R.id.devices_lv);
        // Whenever mDevices is empty, the empty text shows in place of the list.
        listView.setEmptyView(mView.findViewById(R.id.devices_empty_tv));
        mAdapter = new CommonAdapter<DeviceInfo>(mContext, mDevices, R.layout.item_device) {
            @Override
            public void convert(ViewHolder holder, DeviceInfo info) {
                holder.setText(R.id.item_device_name, info.getName());
                // a device that answered the LAN discovery shows its address there
                holder.setText(R.id.item_device_state, info.isRound()
                        ? getString(R.string.device_on_lan, getState(info), info.getLocalIp()) : getState(info));
            }
        };
        listView.setAdapter(mAdapter);
        // The adapter's rows are mDevices in order, so the click position indexes it directly.
        listView.setOnItemClickListener((parent, view, position, id) -> openDevice(mDevices.get(position)));
        mTemRl = mView.findViewById(R.id.main_tem_rl);
        mTemperature = mView.findViewById(R.id.main_temperature);
        mHumidity = mView.findViewById(R.id.main_humidity);
        mPressure = mView.findViewById(R.id.main_pressure);
        mTemRl.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // A new ArrayList copy, so the bundle holds the hubs as they are now; later refreshes
            // clear and refill mSensors.
            bundle.putSerializable("esi_Device_Info", new ArrayList<>(mSensors));
            ((BaseActivity) mContext).startActivity(ChooseDisplaySensorActivity.class, bundle);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs for a tab that is hidden. Only the shown one loads here, and
        // onHiddenChanged covers the later switch back to it.
        if (!isHidden()) {
            loadDevices();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadDevices();
        }
    }

    private void loadDevices() {
        // The host must be MainFragmentActivity. The fragment registers as listener before asking,
        // so the answer to getDeviceList reaches it.
        MainFragmentActivity activity = (MainFragmentActivity) getActivity();
        activity.setDeviceListListener(this);
        activity.getDeviceList();
    }

    @Override
    public void setDevices(List<DeviceInfo> devices) {
        // The answer can arrive after the fragment is detached, and getString on a detached
        // fragment throws, so such an answer is dropped.
        if (!isAdded()) {
            return;
        }
        mDevices.clear();
        mDevices.addAll(devices);
        mAdapter.notifyDataSetChanged();
        // Runs after the adapter update because it reads the new mDevices.
        showReadings();
    }

    /**
     * Shows the readings of the hub saved under "sensor_sn", or of the first hub, which the
     * chooser ticks when none is saved; without a hub the row is hidden.
     */
    private void showReadings() {
        // Rebuilt from scratch so hubs that left the list are not offered to the chooser.
        mSensors.clear();
        DeviceInfo hub = null;
        String sn = (String) Preferences.getParam(mContext, "sensor_sn", "");
        for (DeviceInfo info : mDevices) {
            if (info.getDeviceType() == DeviceType.SENSOR) {
                mSensors.add(info);
                // The first hub is the fallback and is replaced by one whose serial matches the
                // saved sn. For example, with hubs A and B and B saved, hub becomes A, then B. If
                // no serial matches, A stays.
                if (hub == null || info.getSn().equals(sn)) {
                    hub = info;
                }
            }
        }
        // With no hub at all, the whole row is hidden and nothing below runs.
        mTemRl.setVisibility(hub == null ? View.GONE : View.VISIBLE);
        if (hub == null) {
            return;
        }
        // Cleared first, so a reading the hub no longer reports does not linger from an earlier
        // poll or another hub.
        mTemperature.setText("");
        mHumidity.setText("");
        mPressure.setText("");
        for (SensorDetailsInfo sensor : hub.getSensorDetailsInfo().getSensorDetailsInfos()) {
            // One decimal place: 21.5 gives "21.5" and 23 gives "23.0".
            String value = StaticUtils.stringFormat("%.1f", sensor.getData());
            // Readings with an ID other than the three types are skipped. If two readings share a
            // type, the later one is shown.
            switch (sensor.getFirstTowID()) {
                case SensorType.TEMPERATURE:
                    mTemperature.setText(getString(R.string.local_temperature, value));
                    break;
                case SensorType.HUMIDITY:
                    mHumidity.setText(getString(R.string.local_humidity, value));
                    break;
                case SensorType.PRESSURE:
                    mPressure.setText(getString(R.string.local_pressure, value));
                    break;
                default:
                    break;
            }
        }
    }

    private String getState(DeviceInfo info) {
        // Any value other than 1 counts as offline. After that the order is: the light's switch,
        // then the sensor count, then a plain online. A hub with two sensors reads "2 sensors".
        if (info.getLine() != 1) {
            return getString(R.string.device_off_line);
        }
        WifiLightInfo.DataBeanX light = info.getWifiLightInfo().getData();
        if (light != null) {
            // Any nonzero switch value reads as on.
            return getString(light.getSwitchx() != 0 ? R.string.on : R.string.off);
        }
        int sensors = info.getSensorDetailsInfo().getSensorDetailsInfos().size();
        return sensors > 0 ? getString(R.string.sensor_count, sensors) : getString(R.string.device_online);
    }

    private void openDevice(DeviceInfo info) {
        // Delegates to the static form, which other screens can call without this fragment.
        openDevice((BaseActivity) mContext, info);
    }

    /**
     * Opens the screen of the device's kind with the device as "esi_Device_Info"; each kind joins
     * here once its screen is in the build.
     */
    public static void openDevice(BaseActivity activity, DeviceInfo info) {
        // screen stays null for kinds not listed below, and the tap then does nothing.
        Class<?> screen = null;
        switch (info.getDeviceType()) {
            case DeviceType.POWER_PLUG:
            case DeviceType.POWER_STRIP:
            case DeviceType.POWER_STRIP_FOUR:
            case DeviceType.POWER_STRIP_TWO:
            case DeviceType.POWER_PLUG_PlC:
            case DeviceType.POWER_STRIP_PlC:
            case DeviceType.POWER_SWITCH:
                screen = PowerPlugMainActivity.class;
                break;
            case DeviceType.MELODY_LIGHT:
                screen = MelodyLightMainActivity.class;
                break;
            case DeviceType.SMART_STRIP:
            case DeviceType.SMART_BULB:
            case DeviceType.SMART_BULB_RGB:
            case DeviceType.SMART_BULB_CT:
                // the bulb's screen starts from its polled state: none yet, nothing to open
                if (info.getWifiLightInfo().getData() != null) {
                    screen = SmartLightActivity.class;
                }
                break;
            case DeviceType.CAMERA:
                screen = CameraMainActivity.class;
                break;
            case DeviceType.SENSOR:
                screen = SmartSensorMainActivity.class;
                break;
            default:
                break;
        }
        if (screen != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("esi_Device_Info", info);
            // The light info is added for every kind, not only bulbs.
            bundle.putSerializable("wifi_light_info", info.getWifiLightInfo());
            activity.startActivity(screen, bundle);
        }
    }
}
