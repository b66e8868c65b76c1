/*
 * Lets the user edit the active time window and weekdays of an automation passed in as the
 * "automation" parcelable extra, then returns it with RESULT_OK. inits reads the bean's start and
 * end as minutes since midnight, splits them into hour and minute arrays, shows them, and ticks
 * the weekday checkboxes. Two hour-minute pickers write confirmed choices back into those arrays.
 * Checkbox taps copy their state into week. The right title button saves, but refuses while no
 * weekday is selected.
 */
package com.belrifen.home.activity.device;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.activity.base.BaseActivity;
import com.belrifen.home.bean.device.AutomationBean;
import com.belrifen.home.tool.StaticUtils;
import com.belrifen.home.view.MyTitleBar;
import com.belrifen.home.view.PickerViewTime;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class AutomationEditTimeActivity extends BaseActivity implements View.OnClickListener, PickerViewTime.OnCancelListener {
    private TextView startTv;
    private TextView endTv;


    private RelativeLayout startLy;
    private RelativeLayout endLy;
    MyTitleBar titleBar;

    /**
     * Flags in the same slot order as weekCb; 1 means selected and 0 means not. Slot 0 belongs to
     * the repeat_7 checkbox, and slots 1 to 6 to repeat_1 to repeat_6.
     */
    private Integer[] week = {0, 0, 0, 0, 0, 0, 0};

    /**
     * Both arrays hold {hour, minute}; they change only when a picker selection is confirmed.
     */
    private int[] startTime = new int[2];
    private int[] endTime = new int[2];
    private CheckBox[] weekCb = new CheckBox[7];


    private PickerViewTime startTimePv;
    private PickerViewTime endTimePv;

    private AutomationBean mAutomationBean;
    private List<Integer> weeks;
    private List<Integer> times;

    @Override
    protected void getLayout() {
        setContentView(R.layout.activity_sensor_add_new_scene_time);
    }

    @Override
    protected void setTitleBar() {
        titleBar = (MyTitleBar) findViewById(R.id.add_new_scene_time_title);
        titleBar.initViewsVisible(true, true, true, true, true, true);
        titleBar.setLeftIcon(R.drawable.selector_back);
        titleBar.setAppTitle(getString(R.string.settings));
        titleBar.setRightTitle(getString(R.string.ok));
        titleBar.setOnLeftButtonClickListener(view -> defaultFinish());
        titleBar.setOnRightButtonClickListener(view -> {
            eventSave();
        });

    }

    @Override
    protected void inits() {
        initViews();
        initEvents();
        // The intent must carry this extra, and its time list needs at least two entries, start
        // then end.
        mAutomationBean = getIntent().getParcelableExtra("automation");
        weeks = mAutomationBean.getWeek();
        times = mAutomationBean.getTime();
        // A stored 510 gives 510 / 60 = 8 and 510 % 60 = 30, shown as "08:30".
        int startMinutes = times.get(0);
        startTime[0] = startMinutes / 60;
        startTime[1] = startMinutes % 60;
        int endMinutes = times.get(1);
        endTime[0] = endMinutes / 60;
        endTime[1] = endMinutes % 60;

        startTv.setText(StaticUtils.stringFormat("%02d:%02d", startTime[0], startTime[1]));
        endTv.setText(StaticUtils.stringFormat("%02d:%02d", endTime[0], endTime[1]));

        // When the bean holds fewer than 7 days, the remaining week slots stay 0 (unchecked).
        for (int i = 0; i < weeks.size(); i++) {
            // The bean's week list must hold at most seven entries. Only a value of 1 ticks the
            // box.
            week[i] = weeks.get(i);
            weekCb[i].setChecked(week[i] == 1);
        }
        // Runs after initEvents has created the pickers and after the times are read, so the
        // pickers open at the stored values.
        initTime();
        startTimePv.setLable(mContext, false, false, false, true, true);
        endTimePv.setLable(mContext, false, false, false, true, true);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_new_scene_end_time_rl: //结束时间
                endTimePv.show();
                break;
            case R.id.add_new_scene_start_time_rl://开始时间
                startTimePv.show();
                break;
            // repeat_1 to repeat_6 map to the same index and repeat_7 maps to 0, matching the
            // order in which initViews fills weekCb.
            case R.id.add_new_scene_repeat_1: //星期
                eventWeek(1);
                break;
            case R.id.add_new_scene_repeat_2:
                eventWeek(2);
                break;
            case R.id.add_new_scene_repeat_3:
                eventWeek(3);
                break;
            case R.id.add_new_scene_repeat_4:
                eventWeek(4);
                break;
            case R.id.add_new_scene_repeat_5:
                eventWeek(5);
                break;
            case R.id.add_new_scene_repeat_6:
                eventWeek(6);
                break;
            case R.id.add_new_scene_repeat_7:
                eventWeek(0);
                break;
        }

    }


    @Override
    public void onCancelSelect(boolean cancel) {
        // Cancelling either picker resets both to the last confirmed times, so a dismissed picker
        // reopens where the saved state is.
        initTime();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        startTv = (TextView) findViewById(R.id.add_new_scene_start_time);
        endTv = (TextView) findViewById(R.id.add_new_scene_end_time);
        startLy = (RelativeLayout) findViewById(R.id.add_new_scene_start_time_rl);
        endLy = (RelativeLayout) findViewById(R.id.add_new_scene_end_time_rl);

        weekCb[0] = (CheckBox) findViewById(R.id.add_new_scene_repeat_7);
        weekCb[1] = (CheckBox) findViewById(R.id.add_new_scene_repeat_1);
        weekCb[2] = (CheckBox) findViewById(R.id.add_new_scene_repeat_2);
        weekCb[3] = (CheckBox) findViewById(R.id.add_new_scene_repeat_3);
        weekCb[4] = (CheckBox) findViewById(R.id.add_new_scene_repeat_4);
        weekCb[5] = (CheckBox) findViewById(R.id.add_new_scene_repeat_5);
        weekCb[6] = (CheckBox) findViewById(R.id.add_new_scene_repeat_6);
    }

    /**
     * 初始化事件
     */
    private void initEvents() {
        startLy.setOnClickListener(this);
        endLy.setOnClickListener(this);
        for (int i = 0; i < weekCb.length; i++) {
            weekCb[i].setOnClickListener(this);
        }
        // The pickers exist only from here on, so initTime and setLable must come after
        // initEvents.
        startTimePv = new PickerViewTime(this, PickerViewTime.Type.HOURS_MINS);
        endTimePv = new PickerViewTime(this, PickerViewTime.Type.HOURS_MINS);
        startTimePv.setOnTimeSelectListener(date -> setTime(startTv, startTime, date));
        endTimePv.setOnTimeSelectListener(date -> setTime(endTv, endTime, date));
        startTimePv.setOnCancelListener(this);
        endTimePv.setOnCancelListener(this);

    }

    /**
     * 选择重复星期
     */
    private void eventWeek(int index) {
        // A CheckBox toggles itself before its click listener runs, so isChecked already gives the
        // new state.
        this.week[index] = weekCb[index].isChecked() ? 1 : 0;
    }

    /**
     * 日期PickerView 选择结事件
     */
    private void setTime(TextView tv, int[] time, Date date) {
        // Only the hour and minute of the picked date are kept. The date part is ignored.
        tv.setText(StaticUtils.dateFormat("HH:mm").format(date));
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        time[0] = cal.get(Calendar.HOUR_OF_DAY);
        time[1] = cal.get(Calendar.MINUTE);

    }

    /**
     * 初始化时间
     */
    private void initTime() {
        // Only the last two arguments carry stored values; the leading ones are passed as 0.
        startTimePv.setTime(0, 0, 0, startTime[0], startTime[1]);
        endTimePv.setTime(0, 0, 0, endTime[0], endTime[1]);
    }

    private void eventSave() {
        // Counts the unselected slots. Any value other than 0 counts as selected.
        int wt = 0;
        for (Integer w : week) {
            if (w == 0)
                wt++;
        }
        if (wt == 7) {
            StaticUtils.showCustomDialog(this, R.string.choose_week);
        } else {
            List<Integer> list = new ArrayList<>();
            // Converts back to minutes since midnight, e.g. 8:30 becomes 510 and 22:05 becomes
            // 1325. Start is not checked against end.
            list.add(startTime[0] * 60 + startTime[1]);
            list.add(endTime[0] * 60 + endTime[1]);
            mAutomationBean.setTime(list);
            List<Integer> weekList = new ArrayList<>();
            // All seven slots are written, so the saved week always has seven entries, even when
            // the incoming bean had fewer.
            Collections.addAll(weekList, this.week);
            mAutomationBean.setWeek(weekList);
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // Uses the same key the activity read its input from, so the caller can read the
            // result the same way.
            bundle.putParcelable("automation", mAutomationBean);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            defaultFinish();
        }


    }


}
