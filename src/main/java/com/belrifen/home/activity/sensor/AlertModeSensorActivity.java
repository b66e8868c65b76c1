/*
 * Edits an AlarmModeBean received under "alert_mode_action": an enable switch, one of seven
 * colors, a ring sound, a delay in minutes and a push switch. inits fills the views from the bean.
 * The color, sound-row and time-row handlers keep the user's choices in temSelectColor, the bean's
 * ShowSpk and delayTime. eventSave copies them into the bean and returns it with RESULT_OK under
 * the same key. The sound is picked in ClockModeRingActivity, which is started with request code 1
 * and read back in onActivityResult.
 */
package com.belrifen.home.activity.sensor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.activity.base.BaseActivity;
import com.belrifen.home.bean.AlarmModeBean;
import com.belrifen.home.tool.StaticUtils;
import com.belrifen.home.view.MyTitleBar;
import com.belrifen.home.view.PickerViewNum;
import com.belrifen.home.view.toggleButton.ToggleButton;

public class AlertModeSensorActivity extends BaseActivity implements View.OnClickListener {
    MyTitleBar titleBar;
    ToggleButton mEnableTb;
    TextView mSoundTv;
    LinearLayout mSetLy;
    TextView mTimeTv;
    ToggleButton mPushTb;

    /**
     * Seven color swatches; swatch i matches entry i of selectColor, selectYes, selectNo and
     * color.
     */
    private ImageView[] colorIv = new ImageView[7];

    private int[] selectColor = new int[7];
    private int[] selectYes = new int[7];
    private int[] selectNo = new int[7];
    /**
     * selectColor holds color values compared with the bean's color, selectYes and selectNo hold
     * the selected and unselected images, and color flags the chosen swatch.
     */
    private boolean[] color = new boolean[7];

    private int delayTime;
    /**
     * Color written to the bean on save; it stays 0 if the bean's color matches none of the seven
     * swatches and none is tapped.
     */
    private int temSelectColor;

    private AlarmModeBean mAlarmModeBean;
    private PickerViewNum numPv;
    private String[] ringArray;

    @Override
    protected void getLayout() {
        setContentView(R.layout.activity_alert_mode_sensor);
    }

    @Override
    protected void setTitleBar() {
        titleBar.initViewsVisible(true, true, true, true, true, true);
        titleBar.setLeftIcon(R.drawable.selector_back);
        titleBar.setAppTitle(getString(R.string.gateway_host));
        titleBar.setRightTitle(getString(R.string.ok));
        titleBar.setOnLeftButtonClickListener(v -> defaultFinish());
        titleBar.setOnRightButtonClickListener(v -> eventSave());
    }

    @Override
    protected void inits() {
        ringArray = getResources().getStringArray(R.array.sensor_ring);
        mAlarmModeBean = getIntent().getParcelableExtra("alert_mode_action");

        for (int i = 0; i < colorIv.length; i++) {
            // Assumes the seven swatch ids are consecutive integers starting at R.id.color_1.
            colorIv[i] = (ImageView) findViewById(R.id.color_1 + i);
        }
        for (ImageView aColorIv : colorIv) {
            aColorIv.setOnClickListener(this);
        }

        // colors and their selected/unselected drawables are consecutive resource ids
        for (int i = 0; i < selectColor.length; i++) {
            selectColor[i] = ContextCompat.getColor(mContext, 2131099803 + i);
            selectYes[i] = 2131231497 + i;
            selectNo[i] = 2131231505 + i;
            colorIv[i].setImageResource(selectNo[i]);
            // Marks the swatch whose color equals the bean's; e.g. if the bean holds
            // selectColor[2], the third swatch shows its selected image and temSelectColor takes
            // that value.
            if (mAlarmModeBean.getColor() == selectColor[i]) {
                temSelectColor = selectColor[i];
                color[i] = true;
                colorIv[i].setImageResource(color[i] ? selectYes[i] : selectNo[i]);
            }
        }
        mSetLy.setVisibility(mAlarmModeBean.getEn() == 1 ? View.VISIBLE : View.GONE);

        delayTime = mAlarmModeBean.getDelay();

        // A ShowSpk at or beyond the ring array length leaves the sound label unchanged.
        if (mAlarmModeBean.getShowSpk() < ringArray.length) {
            mSoundTv.setText(ringArray[mAlarmModeBean.getShowSpk()]);
        }
        mEnableTb.setToggle(mAlarmModeBean.getValid() == 1);
        mPushTb.setToggle(mAlarmModeBean.getMsg() == 1);
        // This replaces the visibility just set from getEn, so the settings area follows valid,
        // the same flag as the enable toggle.
        mSetLy.setVisibility(mAlarmModeBean.getValid() == 1 ? View.VISIBLE : View.GONE);
        // The toggle only shows or hides the settings; eventSave reads its state for the valid
        // flag.
        mEnableTb.setOnToggleChanged(on -> mSetLy.setVisibility(on ? View.VISIBLE : View.GONE));
        setDelayTime(delayTime);
    }

    /**
     * Reuses this activity's own intent, so its existing extras go along, retargets it to the ring
     * picker and adds the current SPK and sn; the picked ring arrives in onActivityResult under
     * request code 1.
     */
    public void onClick() {
        Intent intent = getIntent();
        intent.setClass(AlertModeSensorActivity.this, ClockModeRingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("SPK", mAlarmModeBean.getShowSpk());
        bundle.putString("sn", getIntent().getStringExtra("sn"));
        intent.putExtras(bundle);
        startActivityForResult(intent, 1);
        StaticUtils.enterAnimation(AlertModeSensorActivity.this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.color_1:
            case R.id.color_2:
            case R.id.color_3:
            case R.id.color_4:
            case R.id.color_5:
            case R.id.color_6:
            case R.id.color_7:
                // The swatch's tag must parse to 0 to 6, the array index of that color.
                setColorIv(Integer.parseInt(v.getTag().toString()));
                break;
            default:
        }
    }

    public void onViewClicked() {
        setPickerView();
        numPv.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK && requestCode == 1) {
            // If the picker sends no SPK extra, 0 selects the first ring.
            mAlarmModeBean.setShowSpk(intent.getIntExtra("SPK", 0));
            mSoundTv.setText(ringArray[mAlarmModeBean.getShowSpk()]);
        }
    }

    /**
     * The picker is created once and reused; each call resets it to the current delayTime within 0
     * to 60 and rebinds its listeners.
     */
    private void setPickerView() {

        if (numPv == null) {
            numPv = new PickerViewNum(mContext);
        }
        numPv.setNum(delayTime, 0, 60);
        numPv.setLabel(getString(R.string.min));
        numPv.setOnNumSelectListener(options -> {
            delayTime = options;
            setDelayTime(delayTime);
        });
        numPv.setOnCancelListener(dialog -> {
        });
    }

    private void setDelayTime(int delayTime) {
        // Zero shows the perpetual-alarm text, any other value shows the number with the minute
        // label, e.g. 15 followed by the min string.
        mTimeTv.setText(delayTime == 0 ? getString(R.string.perpetual_alarm) : StaticUtils.stringFormat("%d%s", delayTime, getString(R.string.min)));
    }

    /**
     * Single selection: the tapped index shows its selected image and becomes temSelectColor, and
     * every other swatch is cleared.
     */
    private void setColorIv(int value) {
        for (int i = 0; i < colorIv.length; i++) {
            if (i == value) {
                color[value] = true;
                colorIv[value].setImageResource(color[value] ? selectYes[value] : selectNo[value]);
                temSelectColor = selectColor[value];
            } else {
                color[i] = false;
                colorIv[i].setImageResource(selectNo[i]);
            }
        }
    }

    /**
     * Only valid, color, msg and delay are copied here; ShowSpk was already written when the ring
     * picker returned.
     */
    private void eventSave() {
        mAlarmModeBean.setValid(mEnableTb.getToggleOn() ? 1 : 0);
        mAlarmModeBean.setColor(temSelectColor);
        mAlarmModeBean.setMsg(mPushTb.getToggleOn() ? 1 : 0);
        mAlarmModeBean.setDelay(delayTime);
        Intent intent = getIntent();
        intent.putExtra("alert_mode_action", mAlarmModeBean);
        setResult(RESULT_OK, intent);
        onBackPressed();
    }
}
