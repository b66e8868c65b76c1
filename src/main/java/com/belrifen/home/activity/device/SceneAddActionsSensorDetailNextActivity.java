/*
 * Sets one scene action for a sensor hub. The action either comes fresh from a picked row
 * ("SENSOR_DETAILS_INFO") or arrives as an existing "scene_action" when editing. The action's id
 * chooses the mode: an empty id shows only the guard rows, any other id shows the light rows and
 * the brightness bar. Taps and the seek bar all write into the single SceneActionBean mAction. The
 * OK button returns that bean; the back button returns nothing.
 */
package com.belrifen.home.activity.device;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrifen.home.R;
import com.belrifen.home.activity.base.BaseActivity;
import com.belrifen.home.bean.DeviceInfo;
import com.belrifen.home.bean.SensorDetailsInfo;
import com.belrifen.home.bean.device.SceneActionBean;
import com.belrifen.home.view.MyTitleBar;

/**
 * A sensor hub's scene action: the guard on or off (no id), or a light (0x00E3) on, off or toggled
 * (switch 1, 0, 3) with its brightness. Returns result 1 with "scene_action".
 */
public class SceneAddActionsSensorDetailNextActivity extends BaseActivity {
    @BindView(R.id.actions_detail_title)
    MyTitleBar titleBar;
    @BindView(R.id.actions_open_alert_iv)
    ImageView mOpenAlertIv;
    @BindView(R.id.actions_close_alert_iv)
    ImageView mCloseAlertIv;
    @BindView(R.id.actions_alert_ly)
    LinearLayout mAlertLy;
    @BindView(R.id.actions_open_light_iv)
    ImageView mOpenLightIv;
    @BindView(R.id.actions_close_light_iv)
    ImageView mCloseLightIv;
    @BindView(R.id.actions_cut_light_iv)
    ImageView mCutLightIv;
    @BindView(R.id.actions_light_ly)
    LinearLayout mLightLy;
    @BindView(R.id.actions_light_brightness_seek_bar)
    SeekBar mBrightBar;
    @BindView(R.id.actions_light_brightness_rl)
    RelativeLayout mBrightnessRl;

    /**
     * The action being built or edited; every handler writes into it, and OK returns it as it
     * stands.
     */
    private SceneActionBean mAction;

    @Override
    protected void getLayout() {
        setContentView(R.layout.activity_scene_add_detail_sensor_next);
    }

    @Override
    protected void setTitleBar() {
        titleBar.initViewsVisible(true, true, true, false, true, true);
        titleBar.setLeftIcon(R.drawable.selector_back);
        titleBar.setRightTitle(getString(R.string.ok));
        titleBar.setOnLeftButtonClickListener(v -> defaultFinish());
        titleBar.setOnRightButtonClickListener(v -> {
            // Result code 1 is what SceneAddActionsSensorDetailActivity and the edit branch of
            // SceneEditActivity check for.
            setResult(1, new Intent().putExtra("scene_action", mAction));
            defaultFinish();
        });
    }

    @Override
    protected void inits() {
        DeviceInfo deviceInfo = (DeviceInfo) getIntent().getSerializableExtra("devices");
        titleBar.setAppTitle(deviceInfo.getName());
        // When editing, the existing action arrives here and its id, switch value and brightness
        // are kept.
        mAction = getIntent().getParcelableExtra("scene_action");
        if (mAction == null) {
            // A new action targets the hub's serial number and the picked row's id, which stays
            // unset for the guard row.
            SensorDetailsInfo item = (SensorDetailsInfo) getIntent().getSerializableExtra("SENSOR_DETAILS_INFO");
            mAction = new SceneActionBean();
            mAction.setTagsn(deviceInfo.getSn());
            mAction.setId(item.getId());
        }
        findViewById(R.id.actions_cut_light_rl).setVisibility(View.VISIBLE);
        // An empty or null id marks guard mode.
        if (TextUtils.isEmpty(mAction.getId())) {
            mLightLy.setVisibility(View.GONE);
            // Draws the stored switch value; any value other than 1 shows the off tick.
            setAlert(mAction.getSwitchX());
        } else {
            mAlertLy.setVisibility(View.GONE);
            setLight(mAction.getSwitchX());
            // The listener is registered only after this, so restoring the stored brightness does
            // not write it back through setBr.
            mBrightBar.setProgress(mAction.getBr());
        }
        mBrightBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every change is stored, whether it came from the user or from code; fromUser is
                // not checked.
                mAction.setBr(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @OnClick({R.id.actions_open_alert_rl, R.id.actions_close_alert_rl, R.id.actions_open_light_rl,
            R.id.actions_close_light_rl, R.id.actions_cut_light_rl})
    public void onClick(View v) {
        // Guard rows go through setAlert and light rows through setLight; both overwrite the same
        // switchX in mAction.
        switch (v.getId()) {
            case R.id.actions_open_alert_rl:
                setAlert(1);
                break;
            case R.id.actions_close_alert_rl:
                setAlert(0);
                break;
            case R.id.actions_open_light_rl:
                setLight(1);
                break;
            case R.id.actions_close_light_rl:
                setLight(0);
                break;
            case R.id.actions_cut_light_rl:
                setLight(3);
                break;
        }
    }

    /**
     * Only 1 shows the on tick; 0 and any other value show the off tick.
     */
    private void setAlert(int switchX) {
        mAction.setSwitchX(switchX);
        mOpenAlertIv.setVisibility(switchX == 1 ? View.VISIBLE : View.GONE);
        mCloseAlertIv.setVisibility(switchX == 1 ? View.GONE : View.VISIBLE);
    }

    /**
     * The brightness is shown only while the light is set to on.
     */
    private void setLight(int switchX) {
        // Exactly one tick is visible for 0, 1 or 3, and other values hide all three. The
        // brightness kept in mAction is not cleared when its row hides, so it is still returned
        // with off or toggle.
        mAction.setSwitchX(switchX);
        mOpenLightIv.setVisibility(switchX == 1 ? View.VISIBLE : View.GONE);
        mCloseLightIv.setVisibility(switchX == 0 ? View.VISIBLE : View.GONE);
        mCutLightIv.setVisibility(switchX == 3 ? View.VISIBLE : View.GONE);
        mBrightnessRl.setVisibility(switchX == 1 ? View.VISIBLE : View.GONE);
    }
}
