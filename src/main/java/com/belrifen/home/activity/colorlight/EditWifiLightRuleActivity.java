/*
 * Edits one scheduled rule for a Wi-Fi light and sends it to the server. inits reads the intent
 * extras, then either fills a new rule from the clock and the light's current state or shows a
 * rule passed in, and only then attaches listeners. After that, the checkboxes, seek bars and
 * pickers write straight into mRulebean and into the displayDate and displayTime lists taken from
 * it. The colour row opens ChooseThemeActivity, whose result is merged back in onActivityResult.
 * Saving turns the chosen date or time into the rule's day or time field and posts the rule.
 */
package com.belrifen.home.activity.colorlight;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.belrifen.home.R;
import com.belrifen.home.activity.base.BaseActivity;
import com.belrifen.home.api.RequestCallback;
import com.belrifen.home.api.RequestClient;
import com.belrifen.home.bean.WifiLightInfo;
import com.belrifen.home.bean.colorlight.wifilightScheduleInfo;
import com.belrifen.home.constant.device.DeviceUtil;
import com.belrifen.home.net.JSONParseUtils;
import com.belrifen.home.tool.StaticUtils;
import com.belrifen.home.view.PickerViewTime;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onCheckedChanged serves the power box and all seven day boxes, one onClick serves the colour
 * row, date, time and save views, and onCancelSelect drops the pickers when one is cancelled.
 */
public class EditWifiLightRuleActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, PickerViewTime.OnCancelListener {
    @BindView(R.id.ivlLeftGoBack)
    ImageView mIvlLeftGoBack;
    @BindView(R.id.tvCenterTitle)
    TextView mTvCenterTitle;
    @BindView(R.id.ivRightComplete)
    ImageView mIvRightComplete;

    @BindView(R.id.light_edit_power_cb)
    CheckBox mLightEditPowerCb;
    @BindView(R.id.light_edit_rules_date)
    TextView mLightEditRulesDate;
    @BindView(R.id.light_edit_rules_time)
    TextView mLightEditRulesTime;
    @BindView(R.id.light_caise_tv)
    TextView mlightCaiseTv;
    @BindView(R.id.light_temperature_num_tv)
    TextView mLightTemperatureNumTv;
    @BindView(R.id.light_brightening_num_tv)
    TextView mLightBrighteningNumTv;
    @BindView(R.id.light_brightening_finish_num_tv)
    TextView mLightBrighteningFinishNumTv;
    @BindView(R.id.edit_rules_repeat_mon)
    CheckBox mEditRulesRepeatMon;
    @BindView(R.id.edit_rules_repeat_tue)
    CheckBox mEditRulesRepeatTue;
    @BindView(R.id.edit_rules_repeat_wed)
    CheckBox mEditRulesRepeatWed;
    @BindView(R.id.edit_rules_repeat_thu)
    CheckBox mEditRulesRepeatThu;
    @BindView(R.id.edit_rules_repeat_fri)
    CheckBox mEditRulesRepeatFri;
    @BindView(R.id.edit_rules_repeat_sat)
    CheckBox mEditRulesRepeatSat;
    @BindView(R.id.edit_rules_repeat_sun)
    CheckBox mEditRulesRepeatSun;

    @BindView(R.id.light_brightening_seek)
    SeekBar mLightBrighteningSeek;
    @BindView(R.id.light_temp_seek)
    SeekBar mLightTempSeek;
    @BindView(R.id.light_brightness_seek)
    SeekBar mLightBrightnessSeek;

    @BindView(R.id.light_save_tv)
    TextView mLightSaveTv;

    @BindView(R.id.light_color_rl)
    RelativeLayout mLightColorRl;
    @BindView(R.id.light_brightening_tv)
    TextView mLightBrighteningTv;
    @BindView(R.id.light_brightening_finish_tv)
    TextView mLightBrighteningFinishTv;
    @BindView(R.id.light_colortemp_rl)
    RelativeLayout mLightColortempRl;
    @BindView(R.id.light_br_rl)
    RelativeLayout mLightBrRl;
    /**
     * Rule returned by ChooseThemeActivity; only its colour, brightness and effect are copied into
     * mRulebean.
     */
    private wifilightScheduleInfo.DataBeanM.RuleBean mGuizebean;
    private PickerViewTime datePv;
    private PickerViewTime timePv;
    /**
     * Colour temperature last chosen from colorTempDisplayValue by the temperature slider.
     */
    private int mTempNum;
    /**
     * True when creating a rule. It picks the init path, the finish-time calculation in the fade
     * slider and the edit flag sent on save (0 add, 1 edit).
     */
    private boolean mIsadd;
    private WifiLightInfo mWifiInfo;
    /**
     * The rule being edited. Every control writes into it, and it is the object posted on save and
     * handed to the theme chooser.
     */
    private wifilightScheduleInfo.DataBeanM.RuleBean mRulebean;
    /**
     * True only when DeviceUtil reports device type 303 for the light's serial number.
     */
    private boolean mIscaise;
    private String[] mNoRepeatStringSplit;

    /**
     * Fade length in whole minutes from the fade slider, 0 to 30.
     */
    private int mBrightNum;
    /**
     * Year, 1-based month and day of the rule, read by the pickers' seed values and by
     * setWifiLightSchedule.
     */
    private List<Integer> displayDate;
    /**
     * Hour of day and minute of the rule; the fade finish time and the saved time are both derived
     * from these two entries.
     */
    private List<Integer> displayTime;
    /**
     * Seven zero flags used as the week list of a new rule; onCheckedChanged uses index 0 for
     * Sunday through index 6 for Saturday.
     */
    private List<Integer> mLlist;
    private String mRepeatdateString;
    private wifilightScheduleInfo.DataBeanM.RuleBean mNewRuleBean;
    /**
     * These seven flags mirror the day boxes so that eventweek can tell whether any repeat day is
     * set without reading the views.
     */
    private boolean mSunchecked;
    private boolean mMonchecked;
    private boolean mTuechecked;
    private boolean mSatchecked;
    private boolean mFrichecked;
    private boolean mThuchecked;
    private boolean mWedchecked;

    @Override
    protected void getLayout() {
        setContentView(R.layout.edit_wifirule_activity);
    }

    @Override
    protected void setTitleBar() {
        mTvCenterTitle.setText(R.string.edit_rules);
        mIvRightComplete.setVisibility(View.GONE);
        // The back arrow closes the screen without saving anything.
        mIvlLeftGoBack.setOnClickListener((view) -> defaultFinish());
    }

    /**
     * The ten colour temperatures the temperature slider can pick; slider position i * 10 stands
     * for index i, so the init code and the slider listener must keep that scale.
     */
    int[] colorTempDisplayValue = {2700, 3000, 3300, 3600, 4000, 4500, 5000, 5500, 6000, 6500};

    @Override
    protected void inits() {
        // Bundle.getBoolean returns false for a missing key, so an intent without isscheduleadd
        // takes the edit path and needs a WifiLightSchedule extra.
        this.mIsadd = getIntent().getExtras().getBoolean("isscheduleadd");
        mWifiInfo = (WifiLightInfo) getIntent().getExtras().getSerializable("WifiInfo");
        int deviceType = DeviceUtil.getDeviceType(mWifiInfo.getSn());
        mIscaise = (deviceType == 303);
        mLlist = new ArrayList<>();
        // Seven days, each off, so onCheckedChanged can set any index 0 to 6 on a new rule.
        mLlist.add(0, 0);
        mLlist.add(1, 0);
        mLlist.add(2, 0);
        mLlist.add(3, 0);
        mLlist.add(4, 0);
        mLlist.add(5, 0);
        mLlist.add(6, 0);
        if (mIscaise) {
            mLightColorRl.setVisibility(View.VISIBLE);

            mLightColortempRl.setVisibility(View.GONE);
            mLightBrRl.setVisibility(View.GONE);
        } else {
            mLightColorRl.setVisibility(View.VISIBLE);
            mLightColortempRl.setVisibility(View.GONE);
            mLightBrRl.setVisibility(View.GONE);
        }
        if (mIsadd) {
            mRulebean = new wifilightScheduleInfo.DataBeanM.RuleBean();
            initadddata();
        } else {
            // In edit mode the rule comes from the intent and must already carry display date,
            // display time and a seven-entry week list, as initchangedata and the day boxes index
            // into them.
            mRulebean = (wifilightScheduleInfo.DataBeanM.RuleBean) getIntent().getExtras().getSerializable("WifiLightSchedule");
            initchangedata();
        }
        // Listeners are attached after the data is shown, so the setChecked and setProgress calls
        // made while filling the views do not reach the handlers.
        initListener();


    }

    /**
     * Mirrors the power box; the colour row opens the theme chooser only while this is true, and
     * the swatch is grey while it is false.
     */
    private boolean isOnOff = false;

    /**
     * Starts a new rule at the current local date and time, switched off, with no fade, no repeat
     * days, and the light's current colour and brightness.
     */
    private void initadddata() {
        Calendar instance = Calendar.getInstance();
        displayDate = mRulebean.getDisplayDate();
        displayTime = mRulebean.getDisplayTime();
        // Calendar.MONTH is zero-based, so January is read as 0 and stored here as 1;
        // setWifiLightSchedule and the pickers subtract 1 again.
        displayDate.add(0, instance.get(Calendar.YEAR));
        displayDate.add(1, instance.get(Calendar.MONTH) + 1);
        displayDate.add(2, instance.get(Calendar.DAY_OF_MONTH));
        displayTime.add(0, instance.get(Calendar.HOUR_OF_DAY));
        displayTime.add(1, instance.get(Calendar.MINUTE));
        // Year is padded to four digits and month and day to two, matching the yyyy/MM/dd text the
        // date picker writes later.
        String instancedate = StaticUtils.stringFormat("%04d/%02d/%02d", displayDate.get(0), (displayDate.get(1)), displayDate.get(2));
        mLightEditRulesDate.setText(instancedate);
        String instancetime = StaticUtils.stringFormat("%02d:%02d", displayTime.get(0), displayTime.get(1));

        // A new rule starts off, so the labels use the off wording and the swatch below is grey.
        mLightEditPowerCb.setChecked(false);
        mLightBrighteningTv.setText(R.string.light_bright_time_colon);
        mLightBrighteningFinishTv.setText(R.string.light_dark_complete_time);
        mLightEditRulesTime.setText(instancetime);
        isOnOff = false;
        mWifiInfo.getData().getColor();
        if (mIscaise) {
            //1.彩色
            changetoCorner(getResources().getColor(R.color.gray_round));
        } else {
            changetoCorner(getResources().getColor(R.color.gray_round));
        }
        mLightTemperatureNumTv.setText("" + mWifiInfo.getData().getColor());
        // Moves the temperature slider only when the light's colour equals one of the table
        // values; any other value leaves the slider where it was.
        for (int i = 0; i < colorTempDisplayValue.length; i++) {
            if (mWifiInfo.getData().getColor() == colorTempDisplayValue[i]) {
                mLightTempSeek.setProgress(i * 10);
            }
        }
        // Brightness 1 is shown as slider 0, the reverse of the slider listener storing 0 as 1, so
        // an unchanged slider keeps the value.
        if (mWifiInfo.getData().getBr() == 1) {
            mLightBrightnessSeek.setProgress(0);
        } else {
            mLightBrightnessSeek.setProgress(mWifiInfo.getData().getBr());
        }
        mLightBrighteningNumTv.setText("" + 0);
        mLightBrighteningSeek.setProgress(0);
        // With zero fade the finish time equals the start time.
        mLightBrighteningFinishNumTv.setText(instancetime);
        mEditRulesRepeatMon.setChecked(false);//周1
        mEditRulesRepeatTue.setChecked(false);//周2
        mEditRulesRepeatWed.setChecked(false);// 周3
        mEditRulesRepeatThu.setChecked(false);//周4
        mEditRulesRepeatFri.setChecked(false);//周5
        mEditRulesRepeatSat.setChecked(false);//周6
        mEditRulesRepeatSun.setChecked(false);//周日
        int times = displayTime.get(0);
        int mintus = displayTime.get(1);
        // Packs the start hour into bits 24 and up, the minute into bits 16 to 23 and a random 0
        // to 98 into the low bits; 07:30 with random 42 gives 0x071E002A.
        int id = times << 24 | mintus << 16 | (int) (Math.random() * 99);
        mRulebean.setId(id);
        mRulebean.setColor(mWifiInfo.getData().getColor());
        // The rule is created enabled, with fade 0 and no repeat days, so it saves as a one-shot
        // rule unless a day box is ticked.
        mRulebean.setEn(1);
        mRulebean.setSwitchX(0);
        mRulebean.setBr(mWifiInfo.getData().getBr());// 0-100
        mRulebean.setTime(0);//分钟
        int day = (int) (System.currentTimeMillis() * 1000);
        mRulebean.setDay(day);
        mRulebean.setFade(0);
        mRulebean.setWeek(mLlist);


        // Copies the light's longitude and latitude into the rule's data block.
        wifilightScheduleInfo.DataBeanM.RuleBean.DataBean mDataBean = new wifilightScheduleInfo.DataBeanM.RuleBean.DataBean();
        mDataBean.setLongX(mWifiInfo.getData().getData().getLongX());
        mDataBean.setLat(mWifiInfo.getData().getData().getLat());
        mRulebean.setData(mDataBean);

    }

    /**
     * Paints the colour swatch with a rounded drawable of the given colour built by StaticUtils.
     */
    private void changetoCorner(int color) {
        GradientDrawable changetoCorner = StaticUtils.changeToCorner(color, getApplicationContext());
        mlightCaiseTv.setBackgroundDrawable(changetoCorner);
    }

    /**
     * Shows a stored rule. Day 0 marks a repeating rule whose time is minutes after midnight; any
     * other day is a one-shot rule shown from its display date and time.
     */
    private void initchangedata() {
        mLightEditPowerCb.setChecked((mRulebean.getSwitchX() != 0));
        mLightEditPowerCb.setText((mRulebean.getSwitchX() == 0 ? R.string.off : R.string.on));
        if (mRulebean.getSwitchX() == 0) {
            mLightBrighteningTv.setText(R.string.light_bright_time_colon);
            mLightBrighteningFinishTv.setText(R.string.light_dark_complete_time);
        } else {
            mLightBrighteningTv.setText(R.string.light_bright_time);
            mLightBrighteningFinishTv.setText(R.string.light_bright_complete_time);
        }
        isOnOff = (mRulebean.getSwitchX() != 0);
        displayDate = mRulebean.getDisplayDate();
        displayTime = mRulebean.getDisplayTime();
        // Hiding the date view also decides save behaviour: setWifiLightSchedule treats a hidden
        // date as a repeating rule and skips the past-time check. Time 450 shows as 7:30.
        if (mRulebean.getDay() == 0) {
            mLightEditRulesDate.setVisibility(View.GONE);
            int day = mRulebean.getTime();
            int hour = day / 60;
            int min = day % 60;
            mLightEditRulesTime.setText(hour + ":" + min);
        } else {
            mLightEditRulesDate.setVisibility(View.VISIBLE);
            String instancedate = StaticUtils.stringFormat("%04d/%02d/%02d", displayDate.get(0), displayDate.get(1), displayDate.get(2));
            mLightEditRulesDate.setText(instancedate);
            String instancetime = StaticUtils.stringFormat("%02d:%02d", displayTime.get(0), displayTime.get(1));
            mLightEditRulesTime.setText(instancetime);
        }

        mLightTemperatureNumTv.setText("" + mRulebean.getColor());
        // Positions the slider at i * 10 for a matching table entry; 6500 is then forced to 100,
        // the right end of the slider.
        for (int i = 0; i < colorTempDisplayValue.length; i++) {
            if (mRulebean.getColor() == colorTempDisplayValue[i]) {
                mLightTempSeek.setProgress(i * 10);
            }
        }
        if (mRulebean.getColor() == 6500) {
            mLightTempSeek.setProgress(100);
        }

        // Fade is stored in seconds and shown in minutes: 900 shows as 15.
        mLightBrighteningNumTv.setText("" + mRulebean.getFade() / 60);
        if (mRulebean.getDay() == 0) {
            List<Integer> displayTime = mRulebean.getDisplayTime();
            int hourofday = displayTime.get(0);
            int minofhour = displayTime.get(1);

            // Finish time is start minutes plus fade minutes: 07:30 with fade 900 gives 450 + 15 =
            // 465, shown as 07:45.
            int day = hourofday * 60 + minofhour + mRulebean.getFade() / 60;
            int hourEnd = day / 60;
            int minEnd = day % 60;
            mLightBrighteningFinishNumTv.setText(String.format("%02d:%02d", hourEnd, minEnd));

        } else {
            List<Integer> displayTime = mRulebean.getDisplayTime();
            int hourofday = displayTime.get(0);
            int minofhour = displayTime.get(1);
            int day = hourofday * 60 + minofhour + mRulebean.getFade() / 60;
            int hourEnd = day / 60;
            int minEnd = day % 60;
            mLightBrighteningFinishNumTv.setText(String.format("%02d:%02d", hourEnd, minEnd));
        }
        // Fade seconds as a percentage of 1800 seconds, the slider's 30-minute maximum: 900 gives
        // 50.
        mLightBrighteningSeek.setProgress(((mRulebean.getFade()) * 100 / 1800));
        if (mRulebean.getBr() == 1) {
            mLightBrightnessSeek.setProgress(0);
        } else {
            mLightBrightnessSeek.setProgress(mRulebean.getBr());
        }
        // Effect 0 is a plain colour, painted only while the rule is on and grey otherwise;
        // effects 1 to 4 each show a fixed background, and other values leave the swatch
        // unchanged.
        int effect = mRulebean.getEffect();
        if (effect == 0) {
            if (isOnOff) {
                changetoCorner(toDisplayColor(mRulebean.getColor()));
            } else {
                changetoCorner(getResources().getColor(R.color.gray_round));
            }

        } else if (effect == 1) {
            mlightCaiseTv.setBackground(
                    getResources().getDrawable(R.drawable.daylight_bg)
            );
        } else if (effect == 2) {
            mlightCaiseTv.setBackground(
                    getResources().getDrawable(R.drawable.color_cycle_bg)
            );

        } else if (effect == 3) {
            mlightCaiseTv.setBackground(
                    getResources().getDrawable(R.drawable.candle_bg)
            );

        } else if (effect == 4) {
            mlightCaiseTv.setBackground(
                    getResources().getDrawable(R.drawable.strobe_bg)
            );

        }
        // Week index 0 is Sunday, 1 Monday through 6 Saturday, the same order onCheckedChanged
        // writes.
        mEditRulesRepeatSun.setChecked((mRulebean.getWeek().get(0) != 0));//周日
        mEditRulesRepeatMon.setChecked((mRulebean.getWeek().get(1) != 0));//周1
        mEditRulesRepeatTue.setChecked((mRulebean.getWeek().get(2) != 0));//周2
        mEditRulesRepeatWed.setChecked((mRulebean.getWeek().get(3) != 0));// 周3
        mEditRulesRepeatThu.setChecked((mRulebean.getWeek().get(4) != 0));//周4
        mEditRulesRepeatFri.setChecked((mRulebean.getWeek().get(5) != 0));//周5
        mEditRulesRepeatSat.setChecked((mRulebean.getWeek().get(6) != 0));//周6
        // the listeners come later, so the day flags that eventweek reads are set here
        mSunchecked = mEditRulesRepeatSun.isChecked();
        mMonchecked = mEditRulesRepeatMon.isChecked();
        mTuechecked = mEditRulesRepeatTue.isChecked();
        mWedchecked = mEditRulesRepeatWed.isChecked();
        mThuchecked = mEditRulesRepeatThu.isChecked();
        mFrichecked = mEditRulesRepeatFri.isChecked();
        mSatchecked = mEditRulesRepeatSat.isChecked();

    }

    /**
     * Every handler writes into mRulebean, so it must be set before this runs.
     */
    private void initListener() {
        mLightEditPowerCb.setOnCheckedChangeListener(this);
        mEditRulesRepeatMon.setOnCheckedChangeListener(this);
        mEditRulesRepeatTue.setOnCheckedChangeListener(this);
        mEditRulesRepeatWed.setOnCheckedChangeListener(this);
        mEditRulesRepeatThu.setOnCheckedChangeListener(this);
        mEditRulesRepeatFri.setOnCheckedChangeListener(this);
        mEditRulesRepeatSat.setOnCheckedChangeListener(this);
        mEditRulesRepeatSun.setOnCheckedChangeListener(this);

        mLightBrightnessSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Slider 0 is stored as brightness 1, so a rule never saves brightness 0 from
                // here.
                if (progress == 0) {
                    mRulebean.setBr(1);
                } else {
                    mRulebean.setBr(progress);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mLightTempSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each block of 10 progress steps selects one table entry, as the slider is set
                // at i * 10: 35 gives index 3, which is 3600, and 90 to 100 give 6500.
                int i = progress / 10;

                if (i == 0) {
                    mTempNum = colorTempDisplayValue[0];
                } else {
                    // Progress 100 gives 10, which Math.min clamps to the last index, so 90 to 100
                    // all select 6500.
                    mTempNum = colorTempDisplayValue[Math.min(i, colorTempDisplayValue.length - 1)];
                }


                mLightTemperatureNumTv.setText("" + mTempNum);
                if (mIsadd) {
                    mRulebean.setColor(mTempNum);
                } else {
                    mRulebean.setColor(mTempNum);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mLightBrighteningSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps 0 to 100 onto 0 to 30 minutes with integer division: 50 gives 15 and 99
                // gives 29.
                mBrightNum = (30 * progress / 100);
                mLightBrighteningNumTv.setText("" + mBrightNum);
                if (mIsadd) {
                    // The rule stores fade in seconds, hence the factor 60.
                    mRulebean.setFade(mBrightNum * 60);

                    // A finish time past midnight wraps to the next day: 23:50 with 20 minutes
                    // gives 1450, minus 1440 is 10, shown as 00:10.
                    int minall = displayTime.get(0) * 60 + displayTime.get(1) + mBrightNum;
                    if (minall > 1440) {
                        int mhourofall = (minall - 1440) / 60;
                        int mminofall = (minall - 1440) % 60;
                        mLightBrighteningFinishNumTv.setText(StaticUtils.stringFormat("%02d:%02d", mhourofall, mminofall));

                    } else {
                        int mhourofall = minall / 60;
                        int mminofall = minall % 60;
                        mLightBrighteningFinishNumTv.setText(StaticUtils.stringFormat("%02d:%02d", mhourofall, mminofall));
                    }

                } else {
                    // In edit mode the finish time is derived from the rule's saved time or day
                    // rather than from displayTime.
                    mRulebean.setFade(mBrightNum * 60);
                    isRepead(mBrightNum);

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        mLightSaveTv.setOnClickListener(this);
        mLightEditRulesDate.setOnClickListener(this);
        mLightEditRulesTime.setOnClickListener(this);
        mLightColorRl.setOnClickListener(this);


    }

    /**
     * A day box writes 1 or 0 into the rule's week list at its day index, updates its flag, then
     * lets eventweek show or hide the date.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.light_edit_power_cb:
                setChecked(isChecked);
                break;
            case R.id.edit_rules_repeat_sun://周日
                mRulebean.getWeek().set(0, isChecked ? 1 : 0);
                mSunchecked = isChecked;
                eventweek(isChecked);
                break;
            case R.id.edit_rules_repeat_mon://mon周1
                mRulebean.getWeek().set(1, isChecked ? 1 : 0);
                mMonchecked = isChecked;
                eventweek(isChecked);
                break;
            case R.id.edit_rules_repeat_tue://周2
                mRulebean.getWeek().set(2, isChecked ? 1 : 0);
                mTuechecked = isChecked;
                eventweek(isChecked);
                break;
            case R.id.edit_rules_repeat_wed://周3
                mRulebean.getWeek().set(3, isChecked ? 1 : 0);
                mWedchecked = isChecked;
                eventweek(isChecked);
                break;
            case R.id.edit_rules_repeat_thu://周4
                mRulebean.getWeek().set(4, isChecked ? 1 : 0);
                mThuchecked = isChecked;
                eventweek(isChecked);
                break;
            case R.id.edit_rules_repeat_fri://周5
                mRulebean.getWeek().set(5, isChecked ? 1 : 0);
                mFrichecked = isChecked;
                eventweek(isChecked);
                break;
            case R.id.edit_rules_repeat_sat://周六
                mRulebean.getWeek().set(6, isChecked ? 1 : 0);
                mSatchecked = isChecked;
                eventweek(isChecked);
                break;
            default:
                break;
        }
    }

    /**
     * The date is shown only when no day is ticked. A one-shot rule needs a date; a repeating rule
     * does not, and setWifiLightSchedule reads this visibility to pick how it saves.
     */
    private void eventweek(boolean isChecked) {
        if (!mMonchecked && !mTuechecked && !mWedchecked && !mThuchecked && !mFrichecked && !mSatchecked && !mSunchecked) {
            mLightEditRulesDate.setVisibility(View.VISIBLE);
        } else {
            mLightEditRulesDate.setVisibility(View.GONE);
        }

    }

    /**
     * Writes 1 or 0 into the rule's switch, relabels the box, and switches the swatch and the fade
     * labels between the on and off forms.
     */
    private void setChecked(boolean isChecked) {
        mRulebean.setSwitchX(isChecked ? 1 : 0);
        mLightEditPowerCb.setText(getText(isChecked ? R.string.on_lower : R.string.off_lower));
        if (isChecked) {
            isOnOff = true;
            // The swatch takes the rule's colour only while on, converted by toDisplayColor.
            changetoCorner(toDisplayColor(mRulebean.getColor()));
            mLightBrighteningTv.setText(R.string.light_bright_time);
            mLightBrighteningFinishTv.setText(R.string.light_bright_complete_time);
        } else {
            isOnOff = false;
            changetoCorner(getResources().getColor(R.color.gray_round));
            mLightBrighteningTv.setText(R.string.light_bright_time_colon);
            mLightBrighteningFinishTv.setText(R.string.light_dark_complete_time);
        }
    }

    /**
     * Shows the finish time for a stored rule, with s the fade in minutes. For a repeating rule it
     * adds s to the saved minutes, turns them into seconds and wraps past 86400: 1430 + 20 is 1450
     * minutes, 87000 seconds, 600 after wrapping, shown as 00:10.
     */
    private void isRepead(int s) {
        if (mRulebean.getDay() == 0) {
            int hms = mRulebean.getTime() + s;
            int hms2 = hms * 60;
            if (hms2 > 86400) {

                int temp = hms2 - 86400;

                int hourEnd4 = temp / 3600;
                int minEnd4 = temp % 3600 / 60;
                mLightBrighteningFinishNumTv.setText(StaticUtils.stringFormat("%02d:%02d", hourEnd4, minEnd4));
            } else if (hms2 == 86400) {
                mLightBrighteningFinishNumTv.setText("00:00");
            } else if (hms2 < 86400) {
                int hourEnd = hms2 / 3600;
                int minEnd = hms2 % 3600 / 60;
                mLightBrighteningFinishNumTv.setText(StaticUtils.stringFormat("%02d:%02d", hourEnd, minEnd));
            }
        } else {
            // For a one-shot rule the fade is added in seconds to the stored day, and the
            // characters at 11 to 12 and 14 to 15 of the formatted text are taken as hour and
            // minute.
            int day = mRulebean.getDay();
            day = day + s * 60;
            String realTime = StaticUtils.getRealTime(day);
            mLightBrighteningFinishNumTv.setText(realTime.substring(11, 13) + ":" + realTime.substring(14, 16));

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.light_color_rl:
                // The theme chooser opens only while the rule is on, and gets the serial number,
                // the add flag and the current rule; its answer comes back through request code
                // 6911.
                if (isOnOff) {
                    Intent intent = new Intent();
                    Bundle mBundle2 = new Bundle();
                    mBundle2.putString("sn", mWifiInfo.getSn());
                    mBundle2.putBoolean("isAdd", mIsadd);
                    mBundle2.putSerializable("guizebean", mRulebean);
                    intent.putExtras(mBundle2);
                    intent.setClass(mContext, ChooseThemeActivity.class);
                    startActivityForResult(intent, 6911);
                    StaticUtils.enterAnimation(mContext);
                }


                break;
            case R.id.light_edit_rules_date:
                // A new picker is built on every click, seeded from the rule's current date and
                // time.
                initDatePickerView();
                datePv.show();
                break;
            case R.id.light_edit_rules_time:
                initPickerView();
                timePv.show();
                break;
            case R.id.light_save_tv:
                setWifiLightSchedule();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 6922 for request 6911 is used; any other result leaves the rule
        // untouched.
        if (6911 == requestCode && resultCode == 6922) {
            mGuizebean = (wifilightScheduleInfo.DataBeanM.RuleBean) data.getSerializableExtra("guizebean");
            // Colour and brightness are taken before the effect is examined, so they change even
            // when an effect is chosen.
            mRulebean.setColor(mGuizebean.getColor());
            mRulebean.setBr(mGuizebean.getBr());
            int effect = mGuizebean.getEffect();
            if (effect == 0) {

                int color = mRulebean.getColor();
                // The same top-byte marker as in toDisplayColor: 1 means device RGB that needs
                // converting, 0 means the value is used as a colour directly.
                int i = color >> 24;
                if (i == 1) {
                    changetoCorner(toDisplayColor(mGuizebean.getColor()));
                } else if (i == 0) {
                    changetoCorner(mGuizebean.getColor());
                }

                // Setting effect 0 drops any effect the rule had before.
                mRulebean.setEffect(0);
            } else {
                setanotherPic(mGuizebean);
            }

        }
    }

    /**
     * Effects 1 to 4 set the matching background and store the effect; any other value changes
     * neither the swatch nor the rule.
     */
    private void setanotherPic(wifilightScheduleInfo.DataBeanM.RuleBean guizebean) {
        if (guizebean.getEffect() == 1) {
            mlightCaiseTv.setBackground(
                    getResources().getDrawable(R.drawable.daylight_bg)
            );
            mRulebean.setEffect(1);
        } else if (guizebean.getEffect() == 2) {
            mlightCaiseTv.setBackground(
                    getResources().getDrawable(R.drawable.color_cycle_bg)
            );
            mRulebean.setEffect(2);

        } else if (guizebean.getEffect() == 3) {
            mlightCaiseTv.setBackground(
                    getResources().getDrawable(R.drawable.candle_bg)
            );
            mRulebean.setEffect(3);

        } else if (guizebean.getEffect() == 4) {
            mlightCaiseTv.setBackground(
                    getResources().getDrawable(R.drawable.strobe_bg)
            );
            mRulebean.setEffect(4);

        }
    }


    /**
     * Converts the chosen date and time into the rule's schedule fields and posts the rule; the
     * screen closes only after the server reports success.
     */
    private void setWifiLightSchedule() {

        int day;
        //防止出现已过期时间
        Calendar systemTime = Calendar.getInstance();//获取系统时间
        Calendar inputTime = Calendar.getInstance();//输入时间

        // Month is turned back to zero-based for Calendar; seconds are left at their current
        // value.
        inputTime.set(displayDate.get(0), (displayDate.get(1) - 1), displayDate.get(2), displayTime.get(0), displayTime.get(1));//设置时间

        // Only a one-shot rule, whose date is shown, must lie in the future; a repeating rule may
        // start at any time of day.
        if (mLightEditRulesDate.isShown()) {//判断是否多次执行
            if (!inputTime.after(systemTime)) {//判断输入时间是否早于系统时间
                StaticUtils.showCustomDialog(mContext, R.string.time_error);
                return;
            }
        }


        // A repeating rule saves day 0 and minutes after midnight, so 07:30 gives 450; a one-shot
        // rule saves time 0 and a day value from StaticUtils.getDstOffsetTime of the chosen date
        // and time with zero seconds.
        if (mLightEditRulesDate.getVisibility() == View.GONE) {
            mRulebean.setDay(0);
            int mintus = displayTime.get(0) * 60 + displayTime.get(1);
            mRulebean.setTime(mintus);
        } else {
            mRulebean.setTime(0);
            int dstOffsetTime = StaticUtils.getDstOffsetTime(displayDate.get(0), displayDate.get(1), displayDate.get(2),
                    displayTime.get(0), displayTime.get(1), 0);
            day = dstOffsetTime;
            mRulebean.setDay(day);

        }

        int isedit = mIsadd ? 0 : 1;

        RequestClient.editWifiRule(mContext, 1, mRulebean, mWifiInfo.getSn(), isedit, new RequestCallback<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) throws JSONException {
                // On failure, code 500 shows the offline dialog and anything else the general
                // failure dialog; neither is shown once the screen is finishing.
                if (JSONParseUtils.isSuccessRequest(mContext, true, response)) {
                    defaultFinish();
                } else {
                    int code = response.optInt("code");
                    if (!mContext.isFinishing()) {
                        if (500 == code) {
                            StaticUtils.showCustomDialog(mContext, R.string.device_off_line);
                        } else {
                            StaticUtils.showCustomDialog(mContext, R.string.setting_failure);
                        }
                    }
                }
            }
        });


    }

    /**
     * Builds a cyclic date picker spanning ten years either side of this year, labelled for year,
     * month and day only.
     */
    private void initDatePickerView() {
        datePv = new PickerViewTime(this, PickerViewTime.Type.YEAR_MONTH_DAY);
        Calendar mycal = Calendar.getInstance();
        datePv.setRange(mycal.get(Calendar.YEAR) - 10, mycal.get(Calendar.YEAR) + 10);
        datePv.setTime(mRulebean.getDisplayDate().get(0), (mRulebean.getDisplayDate().get(1) - 1), mRulebean.getDisplayDate().get(2), mRulebean.getDisplayTime().get(0), mRulebean.getDisplayTime().get(1));
        datePv.setCyclic(true);
        datePv.setCancelable(true);
        datePv.setLable(mContext, true, true, true, false, false);
        datePv.setOnTimeSelectListener(new PickerViewTime.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                String dateStr = StaticUtils.dateFormat("yyyy/MM/dd").format(date);
                mLightEditRulesDate.setText(dateStr);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // Stores the month 1-based again, matching initadddata.
                displayDate.set(0, calendar.get(Calendar.YEAR));
                displayDate.set(1, calendar.get(Calendar.MONTH) + 1);
                displayDate.set(2, calendar.get(Calendar.DAY_OF_MONTH));

            }
        });

        datePv.setOnCancelListener(this);

    }

    /**
     * Builds a cyclic hour-and-minute picker seeded from the rule's display date and time; a
     * selection rewrites the time text and the two entries of displayTime.
     */
    private void initPickerView() {
        TimeZone tz = TimeZone.getDefault();
        int rawOffset = tz.getRawOffset();//时区偏移，毫秒
        int timeZoneOffset = rawOffset / 1000 / 3600;//以小时为单位

        timePv = new PickerViewTime(this, PickerViewTime.Type.HOURS_MINS);
        if (mIsadd) {
            timePv.setTime(mRulebean.getDisplayDate().get(0), (mRulebean.getDisplayDate().get(1) - 1), mRulebean.getDisplayDate().get(2), mRulebean.getDisplayTime().get(0), mRulebean.getDisplayTime().get(1));
        } else {
            timePv.setTime(mRulebean.getDisplayDate().get(0), (mRulebean.getDisplayDate().get(1) - 1), mRulebean.getDisplayDate().get(2), mRulebean.getDisplayTime().get(0), mRulebean.getDisplayTime().get(1));
        }
        timePv.setCyclic(true);
        timePv.setCancelable(true);
        timePv.setLable(mContext, false, false, false, true, true);
        timePv.setOnTimeSelectListener(new PickerViewTime.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                String dateStr = StaticUtils.dateFormat("HH:mm").format(date);
                mLightEditRulesTime.setText(dateStr);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                displayTime.set(0, calendar.get(Calendar.HOUR_OF_DAY));
                displayTime.set(1, calendar.get(Calendar.MINUTE));

            }
        });
        timePv.setOnCancelListener(this);
    }

    /**
     * Both pickers are dropped on cancel; onClick rebuilds them before each show, so the null
     * fields are not read in between.
     */
    @Override
    public void onCancelSelect(boolean isshow) {
        datePv = null;
        timePv = null;
    }

    /**
     * This is the reverse of toDisplayColor. It keeps the RGB channels and sets the top byte
     * to 0x01. For example, opaque red 0xFFFF0000 becomes 0x01FF0000.
     */
    private int toDeviceColor(int color) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return 0x01 << 24 | red << 16 | green << 8 | blue;
    }

    /**
     * Reverse of toDeviceColor: a top byte of 1 marks device RGB, which gets full alpha, so
     * 0x01FF0000 becomes 0xFFFF0000. The shift keeps the sign, so an opaque ARGB colour gives -1
     * and passes through unchanged.
     */
    private int toDisplayColor(int color) {
        int i = color >> 24;
        if (i == 1) {
            int red = Color.red(color);
            int green = Color.green(color);
            int blue = Color.blue(color);
            return Color.argb(0xff, red, green, blue);
        } else {
            return color;
        }
    }
}
