/*
 * Controls a bulb through its hub. The switch and the brightness bar each send the full state at
 * once: on or off, plus the current bar value. inits fills the views from the bulb passed in, with
 * state 1 meaning on, and hides the brightness area while the bulb is off. Replies are only
 * checked for errors, and the local bulb object is not changed here.
 */
package com.belrifen.home.activity.sensor;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.belrifen.home.R;
import com.belrifen.home.activity.base.BaseActivity;
import com.belrifen.home.api.RequestCallback;
import com.belrifen.home.api.RequestClient;
import com.belrifen.home.bean.DeviceInfo;
import com.belrifen.home.bean.SensorDetailsInfo;
import com.belrifen.home.net.JSONParseUtils;
import com.belrifen.home.tool.StaticUtils;
import com.belrifen.home.view.MyTitleBar;
import com.belrifen.home.view.PlaySongProgressSeekBar;

import org.json.JSONObject;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * A smart bulb paired to the hub: on or off, and its brightness while on. In "esi_Device_Info" the
 * hub, in "sensor_info" the bulb.
 */
public class BulbSettingActivity extends BaseActivity {

    @BindView(R.id.bulb_setting_bar)
    MyTitleBar titleBar;
    @BindView(R.id.bulb_switch_cb)
    CheckBox mBulbSwitchCb;
    @BindView(R.id.bright_seek_bar)
    PlaySongProgressSeekBar mBrightSeekBar;
    @BindView(R.id.bulb_setting_rl)
    RelativeLayout mBulbSettingRl;

    private DeviceInfo mInfo;
    private SensorDetailsInfo mBulb;

    @Override
    protected void getLayout() {
        setContentView(R.layout.activity_sensor_bulb_setting);
    }

    @Override
    protected void setTitleBar() {
        titleBar.initViewsVisible(true, true, false, true, false, true);
        titleBar.setLeftIcon(R.drawable.selector_back);
        titleBar.setOnLeftButtonClickListener(v -> defaultFinish());
    }

    @Override
    protected void inits() {
        mInfo = (DeviceInfo) getIntent().getSerializableExtra("esi_Device_Info");
        mBulb = (SensorDetailsInfo) getIntent().getSerializableExtra("sensor_info");
        titleBar.setAppTitle(StaticUtils.getSensorName(mContext, mBulb.getFirstTowID(), mBulb.getName(), mBulb.getState()));
        mBulbSwitchCb.setChecked(mBulb.getState() == 1);
        // The brightness comes from the bulb's data value, narrowed to int for the bar.
        mBrightSeekBar.setProgress((int) mBulb.getData());
        mBulbSettingRl.setVisibility(mBulb.getState() == 1 ? View.VISIBLE : View.GONE);
        mBrightSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Sends only when the finger lifts, so dragging the bar does not send a request for
            // every step.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                setBulb();
            }
        });
    }

    @OnClick(R.id.bulb_switch_cb)
    public void onClick() {
        // The click arrives after the CheckBox has toggled, so isChecked already holds the new
        // state.
        mBulbSettingRl.setVisibility(mBulbSwitchCb.isChecked() ? View.VISIBLE : View.GONE);
        setBulb();
    }

    private void setBulb() {
        // Both values go together, so switching off still sends the last brightness.
        RequestClient.setSensorBulb(mContext, mInfo.getSn(), mBulb.getId(), mBulbSwitchCb.isChecked() ? 1 : 0, mBrightSeekBar.getProgress(), new RequestCallback<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The returned flag is not used; the views keep the user's choice whatever the
                // reply.
                JSONParseUtils.isSuccessRequest(mContext, response);
            }
        });
    }
}
