/*
 * Edits one sensor's entry in the alarm list of an AlarmModeBean: whether the entry exists, its
 * mode, and its brightness and volume levels. inits looks for the entry whose id matches the
 * sensor passed under "sensor_action" and adds a fresh, disabled entry if none matches. It then
 * fills the radio buttons, and the mode group and level buttons update mode, lightData and
 * soundData. eventSave either removes the entry or writes these values into it, then returns the
 * bean under "alert_mode_action" with RESULT_OK.
 */
package com.belrifen.home.activity.sensor;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.belrifen.home.R;
import com.belrifen.home.activity.base.BaseActivity;
import com.belrifen.home.bean.AlarmModeBean;
import com.belrifen.home.bean.SensorDetailsInfo;
import com.belrifen.home.tool.StaticUtils;
import com.belrifen.home.view.MyTitleBar;
import com.belrifen.home.view.toggleButton.ToggleButton;

import java.util.ArrayList;
import java.util.List;

public class AlertModeStrobeSirenSettingActivity extends BaseActivity {
    MyTitleBar titleBar;
    ToggleButton mEnableTb;
    LinearLayout mSetLy;

    RadioGroup mModeRg;
    RadioButton mModeOneRb;
    RadioButton mModeTwoRb;
    RadioButton mModeThreeRb;

    RelativeLayout mLightRl;
    RadioButton mLightHighRb;
    RadioButton mLightMiddleRb;
    RadioButton mLightLowRb;

    RelativeLayout mSoundRl;
    RadioButton mSoundHighRb;
    RadioButton mSoundMiddleRb;
    RadioButton mSoundLowRb;

    private AlarmModeBean mAlarmModeBean;
    private AlarmModeBean.AlarmBean mAlarmBean;
    private SensorDetailsInfo mInfo;
    /**
     * List written back into the bean on save; after inits it holds the entry being edited.
     */
    private List<AlarmModeBean.AlarmBean> alarmBeanList;

    private int mode;
    /**
     * soundData and lightData hold levels 1 low, 2 middle, 3 high; setRb treats any other value as
     * high.
     */
    private int soundData;
    private int lightData;

    @Override
    protected void getLayout() {
        setContentView(R.layout.activity_strobe_siren_setting_activtiy);
    }

    @Override
    protected void setTitleBar() {
        titleBar.initViewsVisible(true, true, true, true, true, true);
        titleBar.setLeftIcon(R.drawable.selector_back);
        titleBar.setRightIcon(R.drawable.devices_setting_select);
        titleBar.setRightTitle(getString(R.string.ok));
        titleBar.setOnLeftButtonClickListener(v -> onBackPressed());
        titleBar.setOnRightButtonClickListener(v -> eventSave());
    }

    @Override
    protected void inits() {
        mAlarmModeBean = getIntent().getParcelableExtra("alert_mode_action");
        mInfo = (SensorDetailsInfo) getIntent().getSerializableExtra("sensor_action");
        titleBar.setAppTitle(StaticUtils.getSensorName(mContext, mInfo.getFirstTowID(), mInfo.getName(), mInfo.getState()));

        alarmBeanList = mAlarmModeBean.getAlarmBeen();
        boolean isContains = false;
        // A missing or empty list gets a new disabled entry. Otherwise the loop looks for this
        // sensor's id and turns the toggle on when it finds a match.
        if (alarmBeanList != null && alarmBeanList.size() != 0) {
            for (AlarmModeBean.AlarmBean b : alarmBeanList) {
                if (b.getId().equals(mInfo.getId())) {
                    isContains = true;
                    mAlarmBean = b;
                    mEnableTb.setToggle(true);
                    mSetLy.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }else {
            initBean();
            isContains = true;
        }
        // A non-empty list with no matching id also gets a new disabled entry appended.
        if (!isContains) {
            initBean();
        }

        mode = mAlarmBean.getMode();

        // Levels above 3 are capped, e.g. a stored volume of 5 is shown and saved as 3.
        if ((soundData = mAlarmBean.getVol()) > 3) {
            soundData = 3;
        }
        if ((lightData = mAlarmBean.getBr()) > 3) {
            lightData = 3;
        }


        //  1 light, 2 sound, 3 sound & light
        mModeRg.check((mode == 3) ? mModeOneRb.getId() : (mode == 2) ? mModeTwoRb.getId() : mModeThreeRb.getId());
        setRb(lightData, soundData);
        // The sound row is hidden only in light mode and the light row only in sound mode; mode 3
        // shows both.
        mSoundRl.setVisibility(mode == 1 ? View.GONE : View.VISIBLE);
        mLightRl.setVisibility(mode == 2 ? View.GONE : View.VISIBLE);

        mModeRg.setOnCheckedChangeListener((group, checkedId) -> {
            // Maps the checked button back to a code: the first button gives 3, the second 2, any
            // other 1, matching the initial check above.
            mode = mModeOneRb.getId() == checkedId ? 3 :
                    mModeTwoRb.getId() == checkedId ? 2 : 1;
            mSoundRl.setVisibility(mode == 1 ? View.GONE : View.VISIBLE);
            mLightRl.setVisibility(mode == 2 ? View.GONE : View.VISIBLE);
        });
        mEnableTb.setOnToggleChanged(on -> mSetLy.setVisibility(on ? View.VISIBLE : View.GONE));
    }

    /**
     * Creates an empty entry, shows it as disabled and appends it, creating the list when none
     * exists, so eventSave has a list to write back.
     */
    private void initBean() {
        mEnableTb.setToggle(false);
        mSetLy.setVisibility(View.GONE);
        mAlarmBean = new AlarmModeBean.AlarmBean();
        if (alarmBeanList == null || alarmBeanList.size() == 0) {
            alarmBeanList = new ArrayList<>();
        }
        alarmBeanList.add(mAlarmBean);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.strobe_light_high_rb:
            case R.id.strobe_light_low_rb:
            case R.id.strobe_light_middle_rb:
                // The clicked button's tag is parsed as the level and passed on to set the
                // matching check.
                setLightChecked(Integer.parseInt(view.getTag().toString()));
                break;
            case R.id.strobe_sound_high_rb:
            case R.id.strobe_sound_low_rb:
            case R.id.strobe_sound_middle_rb:
                setSoundChecked(Integer.parseInt(view.getTag().toString()));
                break;
        }
    }

    private void setRb(int light, int sound) {
        if (light == 1) {
            mLightLowRb.setChecked(true);
        } else if (light == 2) {
            mLightMiddleRb.setChecked(true);
        } else {
            mLightHighRb.setChecked(true);
        }

        if (sound == 1) {
            mSoundLowRb.setChecked(true);
        } else if (sound == 2) {
            mSoundMiddleRb.setChecked(true);
        } else {
            mSoundHighRb.setChecked(true);
        }

    }

    /**
     * @param index 音量级别
     */
    public void setSoundChecked(int index) {
        // eventSave writes this stored level; for levels 1 to 3 exactly one of the three buttons
        // ends up checked.
        soundData = index;
        mSoundLowRb.setChecked(index == 1);
        mSoundMiddleRb.setChecked(index == 2);
        mSoundHighRb.setChecked(index == 3);
    }

    /**
     * @param index 亮度级别
     */
    public void setLightChecked(int index) {
        lightData = index;
        mLightLowRb.setChecked(index == 1);
        mLightMiddleRb.setChecked(index == 2);
        mLightHighRb.setChecked(index == 3);
    }

    private void eventSave() {
        // When disabled, the entry is removed and the bean without it goes back.
        if (!mEnableTb.getToggleOn()) {
            alarmBeanList.remove(mAlarmBean);
            mAlarmBean.setId(mInfo.getId());
            mAlarmModeBean.setAlarmBeen(alarmBeanList);
            // putExtra returns the same intent, so the result is this activity's own intent
            // carrying the updated bean.
            setResult(RESULT_OK, getIntent().putExtra("alert_mode_action", mAlarmModeBean));
            onBackPressed();
        } else {
            // The entry is already in the list, whether it was found or newly added, so updating
            // it in place carries the values when the list is set back.
            mAlarmBean.setId(mInfo.getId());
            mAlarmBean.setMode(mode);
            mAlarmBean.setVol(soundData);
            mAlarmBean.setBr(lightData);
            mAlarmModeBean.setAlarmBeen(alarmBeanList);

            Intent intent = getIntent();
            intent.putExtra("alert_mode_action", mAlarmModeBean);
            setResult(RESULT_OK, intent);
            onBackPressed();
        }
    }
}
