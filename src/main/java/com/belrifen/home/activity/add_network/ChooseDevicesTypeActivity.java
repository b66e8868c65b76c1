/*
 * Lists the device categories to add and starts the next step for the chosen one. Each category
 * tile sends a numeric type code to ChooseSmartDeviceActivity. The scan tile instead clears the
 * stored camera id and opens the QR scanner.
 */
package com.belrifen.home.activity.add_network;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrifen.home.R;
import com.belrifen.home.activity.base.BaseActivity;
import com.belrifen.home.tool.Preferences;
import com.belrifen.home.view.MyTitleBar;

public class ChooseDevicesTypeActivity extends BaseActivity {

    @BindView(R.id.choose_Device_titleBar)
    MyTitleBar mTitleBar;


    @Override
    protected void getLayout() {
        setContentView(R.layout.activity_choose_devices_type);
    }

    @Override
    protected void inits() {

    }

    @Override
    protected void setTitleBar() {
        mTitleBar.initViewsVisible(true, true, false, true, false, true);
        mTitleBar.setLeftIcon(R.drawable.selector_back);
        mTitleBar.setAppTitle(getString(R.string.choose_devices_type));
        mTitleBar.setOnLeftButtonClickListener(view -> onBackPressed());
    }

    /**
     * The codes do not follow tile order: light sends 3 and sense sends 2.
     */
    @OnClick({R.id.choose_devices_type_power_plug_rl, R.id.choose_devices_type_power_strip_rl, R.id.choose_devices_type_light_rl,
            R.id.choose_devices_type_sense_rl, R.id.choose_devices_type_camera_rl,R.id.choose_devices_type_scan_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.choose_devices_type_power_plug_rl:
                startChooseActivity(0);
                break;
            case R.id.choose_devices_type_power_strip_rl:
                startChooseActivity(1);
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
                // Empties camera_UId so that a value left from an earlier camera setup is not
                // reused. CameraQRCodeActivity reads this same key.
                Preferences.setParam(mContext, "camera_UId","");
                startActivity(ScannerQRCodeActivity.class);
                break;
        }
    }

    /**
     * Wraps deviceId under ChooseSmartDeviceActivity.DEVICE_TYPE, the key that screen reads in
     * inits.
     */
    private void startChooseActivity(int deviceId) {
        Bundle bundle = new Bundle();
        bundle.putInt(ChooseSmartDeviceActivity.DEVICE_TYPE, deviceId);
        startActivity(ChooseSmartDeviceActivity.class, bundle);
    }


}
