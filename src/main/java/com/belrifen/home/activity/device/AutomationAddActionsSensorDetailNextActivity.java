/*
 * Edits one automation action for a sensor device: either the guard-mode alarm on or off, or a
 * light on or off with a brightness. The action is a DoBean read from the "automation_do_action"
 * extra when an existing action is edited. Otherwise it is built from the device serial number and
 * the chosen sensor entry's id. The click handlers and the seek bar write straight into that
 * shared doBean. The title bar's right button returns it under the same key with result code 1,
 * which AutomationAddActionsSensorDetailActivity forwards.
 */
package com.belrifen.home.activity.device;

import android.content.Intent;
import android.os.Bundle;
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
import com.belrifen.home.bean.device.AutomationBean;
import com.belrifen.home.view.MyTitleBar;

public class AutomationAddActionsSensorDetailNextActivity extends BaseActivity {
    @BindView(R.id.actions_detail_title)
    MyTitleBar         titleBar;
    @BindView(R.id.actions_open_alert_iv)
    ImageView          mOpenAlertIv;
    @BindView(R.id.actions_close_alert_iv)
    ImageView          mCloseAlertIv;
    @BindView(R.id.actions_alert_ly)
    LinearLayout       mAlertLy;
    @BindView(R.id.actions_open_light_iv)
    ImageView          mOpenLightIv;
    @BindView(R.id.actions_close_light_iv)
    ImageView          mCloseLightIv;
    @BindView(R.id.actions_light_ly)
    LinearLayout       mLightLy;
    @BindView(R.id.actions_light_brightness_seek_bar)
    SeekBar            mBrightBar;
    @BindView(R.id.actions_light_brightness_rl)
    RelativeLayout     mBrightnessRl;


    /**
     * The sensor entry picked on the previous screen; it supplies the id of a new action.
     */
    private SensorDetailsInfo sensorDetailsInfo;
    /**
     * The action being edited. Every on/off change and brightness change is written into it, and
     * eventSave returns it as it stands.
     */
    private AutomationBean.DoBean doBean;



    @Override
    protected void getLayout() {
        setContentView(R.layout.activity_scene_add_detail_sensor_next);
    }

    @Override
    protected void setTitleBar() {
        titleBar.initViewsVisible(true, true, true, true, true, true);
        titleBar.setLeftIcon(R.drawable.selector_back);
        titleBar.setRightTitle(getString(R.string.ok));
        titleBar.setOnLeftButtonClickListener(v -> finish());
        titleBar.setOnRightButtonClickListener(v -> eventSave());
    }

    @Override
    protected void inits() {
        DeviceInfo deviceInfo = (DeviceInfo) getIntent().getSerializableExtra("devices");
        sensorDetailsInfo = (SensorDetailsInfo) getIntent().getSerializableExtra("SENSOR_DETAILS_INFO");
        // Null unless an existing action is being edited; in that case a new one is built below.
        doBean = (AutomationBean.DoBean) getIntent().getParcelableExtra("automation_do_action");

        titleBar.setAppTitle(deviceInfo.getName());

        // 没有传入动作时新建一个
        if (doBean == null) {
            doBean = new AutomationBean.DoBean();
            doBean.setTagsn(deviceInfo.getSn());
            // The guard-mode entry has no id, and TextUtils.isEmpty covers both null and empty, so
            // a new guard-mode action keeps no id.
            if (!TextUtils.isEmpty(sensorDetailsInfo.getId())){
                doBean.setId(sensorDetailsInfo.getId());
            }
        }

        // An empty id selects guard mode: the light section is hidden and the alarm tick follows
        // switchX, where 1 means on and any other value means off.
        if (TextUtils.isEmpty(doBean.getId())) {//点击的是guard mode
            mLightLy.setVisibility(View.GONE);
            if (doBean.getSwitchX() == 1) {//开启
                setAlertVisibility(View.VISIBLE, View.GONE);
            } else {//关闭
                setAlertVisibility(View.GONE, View.VISIBLE);
            }
        } else {//点击的是灯
            // Light controls are set up only when the action's FirstTowID is 0x00E3; otherwise
            // neither section's visibility is changed here.
            if (doBean.getFirstTowID() == 0x00E3) {
                mAlertLy.setVisibility(View.GONE);
                if (doBean.getSwitchX() == 1) {//开启
                    setLightVisibility(View.VISIBLE, View.GONE);
                } else {//close
                    setLightVisibility(View.GONE, View.VISIBLE);
                }
                // Restores the brightness before the listener below is attached, so this call does
                // not pass through onProgressChanged.
                mBrightBar.setProgress(doBean.getData());
            }
        }
        mBrightBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every later progress change, from touch or from code, overwrites the action's
                // data, so the value saved is the last bar position.
                doBean.setData(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    @OnClick({R.id.actions_open_alert_rl, R.id.actions_close_alert_rl
            , R.id.actions_open_light_rl, R.id.actions_close_light_rl})
    public void onClick(View v) {
        // Each row updates the ticks and switchX together through the helpers, which keeps the
        // screen and doBean in step. Alert rows touch only the alert ticks; light rows touch only
        // the light ticks and the brightness row.
        switch (v.getId()) {
            case R.id.actions_open_alert_rl://打开警报
                setAlertVisibility(View.VISIBLE, View.GONE);
                break;
            case R.id.actions_close_alert_rl://关闭警报
                setAlertVisibility(View.GONE, View.VISIBLE);
                break;
            case R.id.actions_open_light_rl://开灯
                setLightVisibility(View.VISIBLE, View.GONE);
                break;
            case R.id.actions_close_light_rl://关灯
                setLightVisibility(View.GONE, View.VISIBLE);
                break;
        }

    }


    /**
     * 保存
     */
    private void eventSave() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // doBean is returned whether or not anything was changed on this screen.
        bundle.putParcelable("automation_do_action", doBean);
        intent.putExtras(bundle);
        // Result code 1 is the value the previous screen checks before forwarding this intent and
        // closing.
        setResult(1, intent);
        onBackPressed();
    }


    /**
     * 报警
     *
     * @param openVisible       打开是否显示
     * @param closeAlertVisible 关闭是否显示
     */
    private void setAlertVisibility(int openVisible, int closeAlertVisible) {
        mOpenAlertIv.setVisibility(openVisible);
        mCloseAlertIv.setVisibility(closeAlertVisible);
        // switchX is derived from the open tick: VISIBLE gives 1 and GONE gives 0. A click on
        // actions_close_alert_rl therefore stores 0.
        doBean.setSwitchX(openVisible == View.VISIBLE ? 1 : 0);
    }

    /**
     * 灯
     *
     * @param openVisible       打开是否显示
     * @param closeAlertVisible 关闭是否显示
     */
    private void setLightVisibility(int openVisible, int closeAlertVisible) {
        mOpenLightIv.setVisibility(openVisible);
        mCloseLightIv.setVisibility(closeAlertVisible);
        // The brightness row follows the open tick, so brightness can be set only while the light
        // is on. Turning the light off hides the bar but keeps the last data value.
        mBrightnessRl.setVisibility(openVisible);
        doBean.setSwitchX(openVisible == View.VISIBLE ? 1 : 0);
    }
}
