/*
 * Builds or edits one melody light schedule rule and sends it with RequestClient.setLightRule, as
 * an add (0) or an update (1). mRule holds every value except the start, which lives in the
 * Calendar mStart until save converts it. Each change handler writes into mRule or mStart and then
 * calls showTimes, which redraws all derived text from both. A 1 anywhere in the week list makes
 * the rule repeat: the date is hidden and save stores minutes of the day. Otherwise save stores a
 * future epoch second. The screen closes only after a successful response.
 */
package com.belrifen.home.activity.melodylight;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.adapter.plug.EditPowerPlugWeekAdapter;
import com.belrifen.home.api.RequestCallback;
import com.belrifen.home.api.RequestClient;
import com.belrifen.home.bean.DeviceInfo;
import com.belrifen.home.bean.LightRuleInfo;
import com.belrifen.home.bean.WeekInfo;
import com.belrifen.home.net.JSONParseUtils;
import com.belrifen.home.tool.StaticUtils;
import com.belrifen.home.view.ColorBar;
import com.belrifen.home.view.MyTitleBar;
import com.belrifen.home.view.PickerViewTime;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

/**
 * Adds ("isAdd") or edits ("lightRule") one schedule rule of the melody light: when (a time with
 * weekdays, or a date for once), on or off, colour, brightness, the minutes it takes to get
 * there, and the alarm sound.
 */
public class EditMelodyLightRuleActivity extends MelodyLightBaseActivity implements EditPowerPlugWeekAdapter.CallBack {

    /** Filled in by EditMelodyLightRuleActivity_ViewBinding. */
    TextView lightEditRulesTime;
    TextView lightEditRulesDate;
    RecyclerView lightWeekRecyclerView;
    CheckBox lightEditRulesOnCb;
    SeekBar brightSeekBar;
    TextView lightDarkTimeTv;
    SeekBar lightDarSeekBar;
    RelativeLayout lightAlarmRl;
    TextView lightCompleteTimeTv;
    ColorBar lightColorBar;
    TextView lightBrightTv;
    TextView lightColorTv;
    TextView lightDarkZeroMinTv;
    TextView lightDar30MinTv;
    TextView lightDarkCompleteTimeTv;
    TextView alarmSoundTv;

    private DeviceInfo mDeviceInfo;
    private LightRuleInfo mRule;
    /**
     * True unless the caller passes "isAdd" as false, so a missing extra means a new rule.
     */
    private boolean isAdd;
    /** The start: its date counts for a one-off rule only. */
    private final Calendar mStart = Calendar.getInstance();
    /**
     * Sound names indexed by the rule's spk.
     */
    private String[] mSounds;

    @Override
    protected void getLayout() {
        setContentView(R.layout.activity_edit_melody_light_rule);
    }

    @Override
    protected void setTitleBar() {
        MyTitleBar titleBar = (MyTitleBar) findViewById(R.id.light_edit_rule_titleBar);
        titleBar.initViewsVisible(true, true, true, false, true, true);
        titleBar.setLeftIcon(R.drawable.selector_back);
        titleBar.setAppTitle(getString(R.string.edit_rules));
        titleBar.setRightTitle(getString(R.string.done));
        titleBar.setOnLeftButtonClickListener(v -> defaultFinish());
        titleBar.setOnRightButtonClickListener(v -> save());
    }

    @Override
    protected void inits() {
        isAdd = getIntent().getBooleanExtra("isAdd", true);
        mDeviceInfo = (DeviceInfo) getIntent().getSerializableExtra("esi_Device_Info");
        // When editing, "lightRule" must hold a LightRuleInfo; a missing one fails at the first
        // use of mRule.
        mRule = isAdd ? new LightRuleInfo() : (LightRuleInfo) getIntent().getSerializableExtra("lightRule");
        mSounds = getResources().getStringArray(R.array.Pre_deposit_sounds);
        // Zeroing the seconds makes a start picked as HH:mm count from the top of that minute.
        mStart.set(Calendar.SECOND, 0);
        if (isAdd) {
            // A new rule starts from the light's current colour, with now as its start.
            mRule.setColor(mDeviceInfo.getLightStateInfo().getColor());
        } else if (mRule.getDay() == 0) {
            mStart.set(Calendar.HOUR_OF_DAY, mRule.getTime() / 60);
            mStart.set(Calendar.MINUTE, mRule.getTime() % 60);
        } else {
            // Otherwise day holds the start in epoch seconds, multiplied as a long so the
            // milliseconds do not overflow an int.
            mStart.setTimeInMillis(mRule.getDay() * 1000L);
        }

        String[] weekNames = getResources().getStringArray(R.array.weekArray);
        List<WeekInfo> weekInfos = new ArrayList<>();
        // The week list is indexed in step with weekArray, so it must hold at least as many
        // entries as there are names.
        for (int i = 0; i < weekNames.length; i++) {
            weekInfos.add(new WeekInfo(mRule.getWeek().get(i), weekNames[i]));
        }
        EditPowerPlugWeekAdapter weekAdapter = new EditPowerPlugWeekAdapter(this, weekInfos);
        weekAdapter.setCallBackListener(this);
        // Seven columns, so the week fits on one row.
        lightWeekRecyclerView.setLayoutManager(new GridLayoutManager(this, 7));
        lightWeekRecyclerView.setAdapter(weekAdapter);

        // Only switch 1 shows as checked; any change writes back 1 or 0.
        lightEditRulesOnCb.setChecked(mRule.getSwitchX() == 1);
        lightEditRulesOnCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mRule.setSwitchX(isChecked ? 1 : 0);
            showTimes();
        });
        // Brightness runs from 0 to 200 and is shown halved, so 200 reads 100% and 101 reads 50%.
        brightSeekBar.setMax(200);
        brightSeekBar.setProgress(mRule.getBr());
        lightDarSeekBar.setMax(30);
        // Fade is stored in seconds but edited in whole minutes up to 30; for example, 150 s shows
        // as 2, and moving the bar to 2 stores 120.
        lightDarSeekBar.setProgress(mRule.getFade() / 60);
        SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // One listener serves both bars, which are told apart by identity.
                if (seekBar == brightSeekBar) {
                    mRule.setBr(progress);
                } else {
                    mRule.setFade(progress * 60);
                }
                showTimes();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        brightSeekBar.setOnSeekBarChangeListener(seekListener);
        lightDarSeekBar.setOnSeekBarChangeListener(seekListener);
        lightColorTv.setBackgroundColor(mRule.getColor());
        // The saved point is placed once the bar has its size.
        lightColorBar.post(() -> lightColorBar.setProgress(mRule.getPoint(), mRule.getColor()));
        // Colour and bar point are kept together so the point can be restored on the next edit.
        lightColorBar.setOnColorChangerListener((color, point) -> {
            mRule.setColor(color);
            mRule.setPoint(point);
            lightColorTv.setBackgroundColor(color);
        });
        showTimes();
    }

    /**
     * Shows the start, whether a date is needed, brightness, fade minutes, the time the fade ends
     * and the alarm sound.
     */
    private void showTimes() {
        // Time and date both read from mStart, so the date keeps the picked day even while it is
        // hidden.
        lightEditRulesTime.setText(StaticUtils.dateFormat("HH:mm").format(mStart.getTime()));
        lightEditRulesDate.setText(StaticUtils.dateFormat("yyyy/MM/dd").format(mStart.getTime()));
        // Any weekday set to 1 makes the rule repeat and hides the date.
        lightEditRulesDate.setVisibility(mRule.getWeek().contains(1) ? View.GONE : View.VISIBLE);
        lightBrightTv.setText(StaticUtils.stringFormat("%d%%", mRule.getBr() / 2));
        lightDarkTimeTv.setText(StaticUtils.stringFormat("%d %s", mRule.getFade() / 60, getString(R.string.min)));
        // Cloned so adding the fade does not move the start; for example, 23:50 with 1200 s ends
        // at 00:10.
        Calendar end = (Calendar) mStart.clone();
        end.add(Calendar.SECOND, mRule.getFade());
        lightCompleteTimeTv.setText(StaticUtils.dateFormat("HH:mm").format(end.getTime()));
        // The label names the moment the light is fully bright when the switch is on, and fully
        // dark otherwise.
        lightDarkCompleteTimeTv.setText(mRule.getSwitchX() == 1 ? R.string.light_bright_complete_time : R.string.light_dark_complete_time);
        // spk indexes the sound array; a value outside it throws ArrayIndexOutOfBoundsException.
        alarmSoundTv.setText(mSounds[mRule.getSpk()]);
    }

    @Override
    public void onClickEditWeek(int position, int week) {
        // The new flag replaces the entry at position, and showTimes then rechecks whether the
        // rule repeats.
        mRule.getWeek().set(position, week);
        showTimes();
    }

    public void onClick(View view) {
        // Time and date open the same picker in different modes; the alarm row hands the current
        // spk and the device to the sound screen.
        switch (view.getId()) {
            case R.id.light_edit_rules_time:
                pick(PickerViewTime.Type.HOURS_MINS);
                break;
            case R.id.light_edit_rules_date:
                pick(PickerViewTime.Type.YEAR_MONTH_DAY);
                break;
            case R.id.light_alarm_rl:
                Intent intent = new Intent(this, MelodyLightSettingAlertActivity.class);
                intent.putExtra("spk", mRule.getSpk());
                intent.putExtra("esi_Device_Info", mDeviceInfo);
                startActivityForResult(intent, MelodyLightSettingAlertActivity.REQUEST_CODE_SPK);
                StaticUtils.enterAnimation(this);
                break;
        }
    }

    private void pick(PickerViewTime.Type type) {
        PickerViewTime picker = new PickerViewTime(this, type);
        // The picker opens on the current start; Calendar's zero-based month is passed as it is.
        picker.setTime(mStart.get(Calendar.YEAR), mStart.get(Calendar.MONTH), mStart.get(Calendar.DAY_OF_MONTH),
                mStart.get(Calendar.HOUR_OF_DAY), mStart.get(Calendar.MINUTE));
        boolean date = type == PickerViewTime.Type.YEAR_MONTH_DAY;
        // Date mode labels only year, month and day; time mode labels only hour and minute.
        picker.setLable(this, date, date, date, !date, !date);
        picker.setOnTimeSelectListener(picked -> {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(picked);
            // A date pick keeps the hour and minute, and a time pick keeps the date.
            if (date) {
                mStart.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            } else {
                mStart.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY));
                mStart.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE));
            }
            showTimes();
        });
        picker.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result keeps the old sound; a result without spk sets 0.
        if (requestCode == MelodyLightSettingAlertActivity.REQUEST_CODE_SPK && resultCode == RESULT_OK && data != null) {
            mRule.setSpk(data.getIntExtra("spk", 0));
            showTimes();
        }
    }

    /**
     * A repeating rule keeps minutes of the day in time and day 0; a one-off rule keeps its start
     * in day, and must lie ahead.
     */
    private void save() {
        // Read before the branch because both the stored time and a new rule's id use them.
        int hour = mStart.get(Calendar.HOUR_OF_DAY);
        int minute = mStart.get(Calendar.MINUTE);
        // A repeating rule at 07:30 saves time 450 and day 0.
        if (mRule.getWeek().contains(1)) {
            mRule.setTime(hour * 60 + minute);
            mRule.setDay(0);
        } else {
            // A one-off start must be strictly later than now, to the millisecond; otherwise an
            // error dialog shows and nothing is sent.
            if (!mStart.after(Calendar.getInstance())) {
                StaticUtils.showCustomDialog(mContext, R.string.time_error);
                return;
            }
            mRule.setTime(0);
            // Epoch seconds, truncated to an int.
            mRule.setDay((int) (mStart.getTimeInMillis() / 1000));
        }
        if (isAdd) {
            // A new rule's id packs the hour into the top byte and the minute into the next one,
            // plus 0 to 98 in the low bits; 07:30 with 42 gives 0x071E002A. An edited rule keeps
            // its id.
            mRule.setId(hour << 24 | minute << 16 | (int) (Math.random() * 99));
        }
        // 0 adds and 1 updates; the response decides whether the screen closes.
        RequestClient.setLightRule(mContext, mDeviceInfo.getSn(), isAdd ? 0 : 1, mRule, new RequestCallback<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // On failure the screen stays open with its values kept, and the dialog is skipped
                // once the activity is finishing.
                if (JSONParseUtils.isSuccessRequest(mContext, false, response)) {
                    defaultFinish();
                } else if (!mContext.isFinishing()) {
                    // Code 500 means the light is offline.
                    StaticUtils.showCustomDialog(mContext, response.optInt("code") == 500 ? R.string.device_off_line : R.string.setting_failure);
                }
            }
        });
    }
}
