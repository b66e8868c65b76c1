/*
 * Reads the DeviceInfo from the "esi_Device_Info" extra and fills three text views once, with no
 * network call; the only action in the title bar is the back button, which closes the screen.
 */
package com.belrifen.home.activity.plug;

import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.activity.base.BaseActivity;
import com.belrifen.home.bean.DeviceInfo;
import com.belrifen.home.view.MyTitleBar;

/**
 * About a device: its name, serial number and firmware version.
 */
public class DevicesAboutActivity extends BaseActivity {

    @Override
    protected void getLayout() {
        setContentView(R.layout.activity_devices_about);
    }

    @Override
    protected void setTitleBar() {
        MyTitleBar titleBar = (MyTitleBar) findViewById(R.id.devices_about_titleBar);
        titleBar.initViewsVisible(true, true, false, false, false, true);
        titleBar.setAppTitle(getString(R.string.setting_about));
        titleBar.setLeftIcon(R.drawable.selector_back);
        titleBar.setOnLeftButtonClickListener(v -> defaultFinish());
    }

    @Override
    protected void inits() {
        // The extra must be present: without it info is null and the first getter throws.
        DeviceInfo info = (DeviceInfo) getIntent().getSerializableExtra("esi_Device_Info");
        ((TextView) findViewById(R.id.devices_about_name)).setText(info.getName());
        ((TextView) findViewById(R.id.devices_about_sn)).setText(info.getSn());
        ((TextView) findViewById(R.id.devices_about_version)).setText(info.getVer());
    }
}
