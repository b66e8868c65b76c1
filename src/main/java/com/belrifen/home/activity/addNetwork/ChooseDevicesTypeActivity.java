package com.belrifen.home.activity.addNetwork;

import android.os.Bundle;
import android.view.View;

import com.belrifen.home.R;
import com.belrifen.home.activity.base.BaseActivity;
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
            // Type codes sent on: plug 0, strip 1, sensor 2, light 3, camera 4.
            // ChooseSmartDeviceActivity matches them against deviceType.
            case R.id.choose_devices_type_power_strip_rl:
                startChooseActivity(1);
                break;
            case R.id.choose_devices_type_power_plug_rl:
                startChooseActivity(0);
                break;
            case R.id.choose_devices_type_light_rl:
                startChooseActivity(3);
                break;
            case R.id.choose_devices_type_sense_rl:
                startChooseActivity(2);
                break;
            case R.id.choose_devices_type_camera_rl:
                startChooseActivity(4);
                break;
            case R.id.choose_devices_type_scan_rl:
                // Clears the stored camera id so a later QR screen does not reuse an id from an
                // earlier camera.
                Preferences.setParam(mContext, "camera_UId", "");
                startActivity(ScannerQRCodeActivity.class);
                break;
        }
    }

    private void startChooseActivity(int deviceType) {
        Bundle bundle = new Bundle();
        bundle.putInt(ChooseSmartDeviceActivity.DEVICE_TYPE, deviceType);
        startActivity(ChooseSmartDeviceActivity.class, bundle);
    }

}
