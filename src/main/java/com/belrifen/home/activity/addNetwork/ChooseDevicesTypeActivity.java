/*
 * Offers the device categories to add. Each category tile opens ChooseSmartDeviceActivity with
 * that category's type code, and the scan tile opens the QR scanner. The tile views and their
 * click wiring come from the generated binding; this class only decides where each tap leads.
 */
package com.belrifen.home.activity.addNetwork;

import android.os.Bundle;
import android.view.View;

import com.belrifen.home.R;
import com.belrifen.home.activity.base.BaseActivity;
import com.belrifen.home.constant.device.DeviceType;
import com.belrifen.home.tool.Preferences;
import com.belrifen.home.view.MyTitleBar;

/**
 * 选择智能设备类型
 *
 */

public class ChooseDevicesTypeActivity extends BaseActivity  {

    MyTitleBar mTitleBar;

    @Override
    protected void getLayout() {
        setContentView(R.layout.activity_choose_devices_type);
    }


    @Override
    protected void setTitleBar() {
        // The six flags switch the title bar's parts on or off, and the back button is wired here
        // to onBackPressed.
        mTitleBar.initViewsVisible(true, true, false, true, false, true);
        mTitleBar.setLeftIcon(R.drawable.selector_back);
        mTitleBar.setAppTitle(getString(R.string.choose_devices_type));
        mTitleBar.setOnLeftButtonClickListener(view -> onBackPressed());
    }

    @Override
    protected void inits() {

    }

    public void onClick(View v) {
        switch (v.getId()) {
            // Each tile sends the DeviceType code of its category, which ChooseSmartDeviceActivity
            // matches against the models' deviceType.
            case R.id.choose_devices_type_power_strip_rl:
                startChooseActivity(DeviceType.POWER_STRIP);
                break;
            case R.id.choose_devices_type_power_plug_rl:
                startChooseActivity(DeviceType.POWER_PLUG);
                break;
            case R.id.choose_devices_type_light_rl:
                startChooseActivity(DeviceType.SMART_BULB);
                break;
            case R.id.choose_devices_type_sense_rl:
                startChooseActivity(DeviceType.SENSOR);
                break;
            case R.id.choose_devices_type_camera_rl:
                startChooseActivity(DeviceType.CAMERA);
                break;
            case R.id.choose_devices_type_scan_rl:
                // Clearing camera_UId first keeps an id saved in an earlier run from being carried
                // into the scan flow.
                Preferences.setParam(mContext, "camera_UId", "");
                startActivity(ScannerQRCodeActivity.class);
                break;
        }
    }

    /**
     * Passes the category under the DEVICE_TYPE key, which ChooseSmartDeviceActivity reads back
     * with getIntExtra.
     */
    private void startChooseActivity(int deviceType) {
        Bundle bundle = new Bundle();
        bundle.putInt(ChooseSmartDeviceActivity.DEVICE_TYPE, deviceType);
        startActivity(ChooseSmartDeviceActivity.class, bundle);
    }

}
