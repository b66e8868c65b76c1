/*
 * Edits the time window and repeat days of an alarm mode received through the intent extra
 * "alert_mode_action" and returns it under the same key. inits reads the bean's minute values into
 * hour/minute pairs and its week flags into the checkboxes. Two hour-minute pickers write back
 * into startTime and endTime when a time is picked, and any day click rebuilds the week array. The
 * title bar's right button calls eventSave, which refuses a week with no day on and otherwise
 * packs the state into the bean and finishes with RESULT_OK. initViews must run before initEvents,
 * and initEvents before initTime, because each step uses what the previous one creates.
 */
package com.belrifen.home.activity.sensor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.activity.base.BaseActivity;
import com.belrifen.home.bean.AlarmModeBean;
import com.belrifen.home.tool.StaticUtils;
import com.belrifen.home.view.MyTitleBar;
import com.belrifen.home.view.PickerViewTime;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class AlertModeTimeActivity extends BaseActivity implements PickerViewTime.OnCancelListener, View.OnClickListener {

    /**
     * Number of days; it sizes both week arrays and is the all-off count tested in eventSave.
     */
    private static final int LENGTH = 7;
    MyTitleBar titleBar;
    private TextView startTv, endTv;
    private RelativeLayout startLy, endLy;
    private PickerViewTime startTimePv, endTimePv;
    private AlarmModeBean mAlarmModeBean;
    /**
     * Per-day flags, 1 for on and 0 for off, indexed the same way as weekCb; they are filled first
     * from the bean and then from the checkboxes.
     */
    private Integer[] week = new Integer[LENGTH];
    /**
     * Each array holds {hour, minute} of the last committed time and defaults to {0, 0}.
     */
    private int startTime[] = new int[2], endTime[] = new int[2];
    private CheckBox[] weekCb = new CheckBox[LENGTH];

    @Override
    protected void getLayout() {
        setContentView(R.layout.activity_sensor_add_new_scene_time);
    }

    @Override
    protected void setTitleBar() {
        titleBar.initViewsVisible(true, true, true, true, true, true);
        titleBar.setLeftIcon(R.drawable.selector_back);
        titleBar.setAppTitle(getString(R.string.settings));
        titleBar.setRightTitle(getString(R.string.ok));
        titleBar.setOnLeftButtonClickListener(v -> defaultFinish());
        titleBar.setOnRightButtonClickListener(v -> eventSave());
    }

    /**
     * Whether the picker was cancelled or not, both pickers are reset to the stored times, so a
     * dismissed picker reopens on the last chosen value.
     */
    @Override
    public void onCancelSelect(boolean isCancel) {
        initTime();
    }

    /**
     * Any of the seven day boxes triggers a full rebuild of week from all the checkboxes instead
     * of toggling a single entry.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_new_scene_start_time_rl:
                startTimePv.show();
                break;
            case R.id.add_new_scene_end_time_rl:
                endTimePv.show();
                break;
            case R.id.add_new_scene_repeat_1:
            case R.id.add_new_scene_repeat_2:
            case R.id.add_new_scene_repeat_3:
            case R.id.add_new_scene_repeat_4:
            case R.id.add_new_scene_repeat_5:
            case R.id.add_new_scene_repeat_6:
            case R.id.add_new_scene_repeat_7:
                eventWeek();
                break;
        }
    }

    private void initViews() {
        startTv = (TextView) findViewById(R.id.add_new_scene_start_time);
        endTv = (TextView) findViewById(R.id.add_new_scene_end_time);
        startLy = (RelativeLayout) findViewById(R.id.add_new_scene_start_time_rl);
        endLy = (RelativeLayout) findViewById(R.id.add_new_scene_end_time_rl);
        // Index 0 is the repeat_7 box and indices 1 to 6 are repeat_1 to repeat_6, so position i
        // in the bean's week list always maps to the same box.
        weekCb[0] = (CheckBox) findViewById(R.id.add_new_scene_repeat_7);
        weekCb[1] = (CheckBox) findViewById(R.id.add_new_scene_repeat_1);
        weekCb[2] = (CheckBox) findViewById(R.id.add_new_scene_repeat_2);
        weekCb[3] = (CheckBox) findViewById(R.id.add_new_scene_repeat_3);
        weekCb[4] = (CheckBox) findViewById(R.id.add_new_scene_repeat_4);
        weekCb[5] = (CheckBox) findViewById(R.id.add_new_scene_repeat_5);
        weekCb[6] = (CheckBox) findViewById(R.id.add_new_scene_repeat_6);
    }

    private void initEvents() {
        startLy.setOnClickListener(this);
        endLy.setOnClickListener(this);
        for (int i = 0; i < weekCb.length; i++) {
            weekCb[i].setOnClickListener(this);
        }
        startTimePv = new PickerViewTime(this, PickerViewTime.Type.HOURS_MINS);
        endTimePv = new PickerViewTime(this, PickerViewTime.Type.HOURS_MINS);
        // Each picker updates its own label and its own array; the lambda passes the shared field
        // so setTime can write into it.
        startTimePv.setOnTimeSelectListener(date -> setTime(startTv, startTime, date));
        endTimePv.setOnTimeSelectListener(date -> setTime(endTv, endTime, date));
        startTimePv.setOnCancelListener(this);
        endTimePv.setOnCancelListener(this);
    }

    @Override
    protected void inits() {
        initViews();
        initEvents();
        // The bean is read after the listeners are set but before any text is shown; if the time
        // list does not have exactly two entries, both times stay at 00:00.
        mAlarmModeBean = getIntent().getParcelableExtra("alert_mode_action");

        if (mAlarmModeBean.getTime().size() == 2) {
            // Stored values are minutes since midnight; for example 510 gives 510 / 60 = 8 and 510
            // % 60 = 30, which is shown as 08:30.
            int startTimeInt = mAlarmModeBean.getTime().get(0);//minutes
            startTime[0] = startTimeInt / 60;
            startTime[1] = startTimeInt % 60;
            int endTimeInt = mAlarmModeBean.getTime().get(1);
            endTime[0] = endTimeInt / 60;
            endTime[1] = endTimeInt % 60;
        }
        startTv.setText(StaticUtils.stringFormat("%02d:%02d", startTime[0], startTime[1]));
        endTv.setText(StaticUtils.stringFormat("%02d:%02d", endTime[0], endTime[1]));
        //week
        for (int i = 0; i < mAlarmModeBean.getWeek().size(); i++) {
            // Only as many days as the bean lists are copied, so each index must be below LENGTH;
            // a box is checked only when its entry equals 1.
            week[i] = mAlarmModeBean.getWeek().get(i);
            weekCb[i].setChecked(week[i] == 1);
        }

        // This runs after the stored times are parsed so that the pickers open on those times.
        initTime();
        startTimePv.setCyclic(true);
        endTimePv.setCyclic(true);
        startTimePv.setCancelable(false);
        endTimePv.setCancelable(false);
        startTimePv.setLable(mContext, false, false, false, true, true);
        endTimePv.setLable(mContext, false, false, false, true, true);
    }

    private void initTime() {
        startTimePv.setTime(0, 0, 0, startTime[0], startTime[1]);
        endTimePv.setTime(0, 0, 0, endTime[0], endTime[1]);
    }

    /**
     * Writes date into the label and its hour and minute into the given array; HOUR_OF_DAY keeps a
     * 24-hour value so it matches the HH:mm text.
     */
    private void setTime(TextView timeTv, int[] time, Date date) {
        timeTv.setText(StaticUtils.dateFormat("HH:mm").format(date));
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        time[0] = cal.get(Calendar.HOUR_OF_DAY);
        time[1] = cal.get(Calendar.MINUTE);
    }

    /**
     * Overwrites all seven entries, so after any day click week mirrors the checkboxes exactly.
     */
    private void eventWeek() {
        for (int i = 0; i < week.length; i++) {
            week[i] = weekCb[i].isChecked() ? 1 : 0;
        }
    }

    /**
     * Counts the days set to 0; if all seven are off, a dialog asks the user to choose a day and
     * the screen stays open.
     */
    private void eventSave() {
        int length = 0;
        for (int i = 0; i < weekCb.length; i++) {
            if (week[i] == 0) {
                length++;
            }
        }
        if (length == LENGTH) {
            StaticUtils.showCustomDialog(this, R.string.choose_week);
        } else {
            List<Integer> timeList = new ArrayList<>();
            // Times are sent back as minutes since midnight, start first and then end; for example
            // {8, 30} becomes 8 * 60 + 30 = 510.
            timeList.add(startTime[0] * 60 + startTime[1]);
            timeList.add(endTime[0] * 60 + endTime[1]);
            mAlarmModeBean.setTime(timeList);
            List<Integer> integerList = new ArrayList<>();
            Collections.addAll(integerList, week);
            mAlarmModeBean.setWeek(integerList);
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelable("alert_mode_action", mAlarmModeBean);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            defaultFinish();
        }
    }
}
