/*
 * Lets the user create or edit a timed on/off rule for a power plug and sends it to the server.
 * inits picks the rule from the intent extras, keeps its date, time, port and week lists in
 * fields, and fills the week grid and either the multi-port list or the single-port radio group
 * from them. Pickers, radio buttons and adapter callbacks then change those lists in place, while
 * verdictWeekData switches between a one-shot date and a weekly repeat. The title bar's right
 * button passes the rule to setPowerPlugSchedule, which closes the screen on success.
 */
package com.belrifen.home.activity.plug;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.activity.base.BaseActivity;
import com.belrifen.home.adapter.plug.EditPowerPlugWeekAdapter;
import com.belrifen.home.adapter.plug.EditSixPowerPlugPortAdapter;
import com.belrifen.home.api.RequestCallback;
import com.belrifen.home.api.RequestClient;
import com.belrifen.home.bean.DeviceInfo;
import com.belrifen.home.bean.EditRuleInfo;
import com.belrifen.home.bean.ScheduleInfo;
import com.belrifen.home.bean.WeekInfo;
import com.belrifen.home.constant.device.DeviceUtil;
import com.belrifen.home.net.JSONParseUtils;
import com.belrifen.home.tool.StaticUtils;
import com.belrifen.home.view.MyTitleBar;
import com.belrifen.home.view.PickerViewTime;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

public class EditPowerPlugRuleActivity extends BaseActivity implements
        EditPowerPlugWeekAdapter.CallBack, EditSixPowerPlugPortAdapter.EditSixPowerAdapterCallBack, PickerViewTime.OnCancelListener {

    /**
     * Package-private so that EditPowerPlugRuleActivity_ViewBinding can write these views in
     * directly.
     */
    TextView editRulesTime;
    TextView editRulesDate;
    RecyclerView weekRecyclerView;
    RecyclerView sixPortRecyclerView;
    RadioButton editRulesOnePortOnRb;
    RadioButton editRulesOnePortOffRb;
    RadioGroup editRulesOnePortRg;


    /**
     * Both pickers are rebuilt on every tap and nulled on cancel, which is why onKeyDown checks
     * them for null.
     */
    private PickerViewTime datePv,timePv;

    private DeviceInfo mDeviceInfo;
    private ScheduleInfo schedule;
    /**
     * True when creating a rule; inits also switches it to true when the requested position does
     * not exist.
     */
    private boolean isAdd = false;
    /**
     * Lists taken from the schedule in inits and edited in place afterwards: displayDate holds
     * year, month (1-12) and day, displayTime holds hour and minute, mWeekList holds one entry per
     * weekday label, and mPortList holds one state per port.
     */
    private List<Integer> displayDate,displayTime,mWeekList,mPortList;

    @Override
    protected void getLayout() {
        setContentView(R.layout.activity_edit_power_plug_rule);
    }

    @Override
    protected void setTitleBar() {
        MyTitleBar titleBar = (MyTitleBar)findViewById(R.id.edit_rule_titleBar);
        titleBar.initViewsVisible(true,true,true,true,true,true);
        titleBar.setLeftIcon(R.drawable.selector_back);
        titleBar.setRightTitle(getString(R.string.ok));
        titleBar.setAppTitle(getString(R.string.edit_rules));
        titleBar.setOnLeftButtonClickListener(v -> {
            finish();
            StaticUtils.exitAnimation(mContext);
        });
        titleBar.setOnRightButtonClickListener(v -> {
            // Passes schedule itself, so the request reads the port and week lists through it
            // rather than through the fields here.
            setPowerPlugSchedule(mContext, mDeviceInfo.getSn(), schedule,isAdd);
        });
    }

    @Override
    protected void inits() {
        Bundle bundle = getIntent().getExtras();
        /*
         * 界面请求的值
         * 添加规则：  isAdd = true
         * 修改规则：  isAdd = false
         */
        isAdd = bundle.getBoolean("isAdd",false);
        mDeviceInfo = (DeviceInfo)bundle.getSerializable("esi_Device_Info");
        if (mDeviceInfo == null){
            mDeviceInfo = new DeviceInfo();
        }
        if (!isAdd) {
            //编辑规则
            int position = bundle.getInt("position");
            List<ScheduleInfo> scheduleInfoList = mDeviceInfo.getPowerPlugInfo().getScheduleInfoList();
            // A stale or out-of-range position falls back to adding a new rule instead of throwing.
            if (position < scheduleInfoList.size()) {
                schedule = scheduleInfoList.get(position);
            } else {
                isAdd = true;
                schedule = new ScheduleInfo();
            }
        }else {
            schedule = new ScheduleInfo();
        }
        // The fields keep the lists returned here, and everything below adds to them or sets their
        // entries; setPowerPlugSchedule reads ports and weeks back through schedule.getPort() and
        // schedule.getWeek().
        displayDate = schedule.getDisplayDate();//绝对时间
        displayTime = schedule.getDisplayTime();
        mPortList = schedule.getPort();
        mWeekList = schedule.getWeek();


        // Seven columns lay the weekday labels out in a single row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,7);
        weekRecyclerView.setLayoutManager(gridLayoutManager);
        weekRecyclerView.setItemAnimator(new DefaultItemAnimator());
        weekRecyclerView.setHasFixedSize(true);
        List<WeekInfo> tempWeekList = new ArrayList<>();
        String[] weekData = getResources().getStringArray(R.array.weekArray);

        // When editing, missing week entries are shown as 0 but not appended to mWeekList; when
        // adding, one 0 is appended per label, so the list length matches the label array that the
        // adapter callback indexes into.
        for (int i = 0; i < weekData.length; i ++){
            WeekInfo info = null;
            if (!isAdd){
                //不是第一次添加
                if (i<mWeekList.size()){
                    info = new WeekInfo(mWeekList.get(i),weekData[i]);
                }else {
                    info = new WeekInfo(0,weekData[i]);
                }
            }else {
                mWeekList.add(0);
                info = new WeekInfo(0,weekData[i]);
            }
            tempWeekList.add(info);
        }
        // Hides the date field at once if any weekday is already set to 1.
        verdictWeekData(mWeekList);

        EditPowerPlugWeekAdapter weekAdapter = new EditPowerPlugWeekAdapter(this,tempWeekList);
        weekAdapter.setCallBackListener(this);
        weekRecyclerView.setAdapter(weekAdapter);


        // Multi-port devices list every port name. Adding seeds each port with 2, while editing
        // reads the saved state at the same index, so the saved port list must be at least as long
        // as the name list.
        if (DeviceUtil.Companion.isAllMorePower(mDeviceInfo.getDeviceType())){
            sixPortRecyclerView.setVisibility(View.VISIBLE);
            List<EditRuleInfo> ruleInfoList = new ArrayList<>();
            List<String> pName = mDeviceInfo.getPname();
            for (int i = 0; i < pName.size(); i++){
                EditRuleInfo ruleInfo = new EditRuleInfo();
                ruleInfo.setName(pName.get(i));
                if (!isAdd){
                    ruleInfo.setPort(schedule.getPort().get(i));
                }else {
                    mPortList.add(i,2);
                    ruleInfo.setPort(2);
                }
                ruleInfoList.add(i,ruleInfo);
            }

            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            sixPortRecyclerView.setItemAnimator(new DefaultItemAnimator());
            sixPortRecyclerView.setHasFixedSize(true);
            sixPortRecyclerView.setLayoutManager(layoutManager);

            EditSixPowerPlugPortAdapter portPlugPortAdapter = new EditSixPowerPlugPortAdapter(this,ruleInfoList);
            sixPortRecyclerView.setAdapter(portPlugPortAdapter);

            portPlugPortAdapter.setCallBackListener(this);
        }else if (DeviceUtil.Companion.isAllOnePower(mDeviceInfo.getDeviceType())){
            // Single-port devices use only index 0: a new rule starts at 1 (on), and the off
            // button shows checked for both 0 and 2.
            editRulesOnePortRg.setVisibility(View.VISIBLE);
            if (isAdd)
                mPortList.add(1);
            int port = mPortList.get(0);
            editRulesOnePortOnRb.setChecked(port == 1);
            editRulesOnePortOffRb.setChecked(port == 0 || port == 2);
        }
        // A new rule defaults to the current date and time; Calendar months are zero-based, so
        // March (2) is stored as 3.
        if (isAdd) {
            Calendar calendar = Calendar.getInstance();
            displayDate.add(0,calendar.get(Calendar.YEAR));
            displayDate.add(1,calendar.get(Calendar.MONTH) + 1);
            displayDate.add(2,calendar.get(Calendar.DATE));
            displayTime.add(0,calendar.get(Calendar.HOUR_OF_DAY));
            displayTime.add(1,calendar.get(Calendar.MINUTE));
        }
        // The labels read indexes 0 to 2 and 0 to 1, so when editing, the saved lists must already
        // hold those entries.
        editRulesDate.setText(StaticUtils.stringFormat("%04d/%02d/%02d",displayDate.get(0),displayDate.get(1),displayDate.get(2)));
        editRulesTime.setText(StaticUtils.stringFormat("%02d:%02d",displayTime.get(0),displayTime.get(1)));
    }


    /**
     * 日期选择器
     */
    private void initDatePickerView() {
        datePv = new PickerViewTime(this, PickerViewTime.Type.YEAR_MONTH_DAY);
        Calendar calendar = Calendar.getInstance();
        // The year wheel covers ten years before and after the current year.
        datePv.setRange(calendar.get(Calendar.YEAR) - 10, calendar.get(Calendar.YEAR) + 10);
        // The month goes back to zero-based for the picker; seeding from the saved values makes a
        // reopened picker show the last choice.
        datePv.setTime(displayDate.get(0),displayDate.get(1) - 1,displayDate.get(2),displayTime.get(0),displayTime.get(1));
        datePv.setCyclic(true);
        datePv.setCancelable(true);
        datePv.setLable(mContext,true, true, true, false, false);
        datePv.setOnTimeSelectListener(date -> {
            editRulesDate.setText(StaticUtils.dateFormat("yyyy/MM/dd").format(date));
            //将选择的日期保存
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            displayDate.set(0,cal.get(Calendar.YEAR));
            displayDate.set(1,cal.get(Calendar.MONTH) + 1);
            displayDate.set(2,cal.get(Calendar.DATE));
        });
        datePv.setOnCancelListener(this);
    }

    /**
     * 时间选择器
     */
    private void initPickerView() {
        timePv = new PickerViewTime(this, PickerViewTime.Type.HOURS_MINS);
        timePv.setTime(displayDate.get(0),displayDate.get(1) - 1,displayDate.get(2),displayTime.get(0),displayTime.get(1));
        timePv.setCyclic(true);
        timePv.setCancelable(true);
        timePv.setLable(mContext,false, false, false, true, true);
        //时间选择后回调
        timePv.setOnTimeSelectListener(date -> {
            editRulesTime.setText(StaticUtils.dateFormat("HH:mm").format(date));
            //将选择的时间保存
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            displayTime.set(0,cal.get(Calendar.HOUR_OF_DAY));
            displayTime.set(1,cal.get(Calendar.MINUTE));
        });
        timePv.setOnCancelListener(this);
    }


    /**
     * Sends the rule with its moment in one of two slots. A weekly rule (date hidden) puts minutes
     * since midnight in time and leaves minute at 0, so 07:30 gives 7*60+30 = 450. A one-shot rule
     * leaves time at 0, requires a moment after now, and puts the result of getDstOffsetTime in
     * minute.
     */
    private void setPowerPlugSchedule(final Activity context, String sn, ScheduleInfo schedule,final boolean isAdd) {
        int time = 0;
        int minute = 0;
        if (editRulesDate.getVisibility() == View.INVISIBLE){
            //循环模式
            time = (displayTime.get(0) * 60) + displayTime.get(1);
        }else {
            Calendar currentCalendar = Calendar.getInstance();
            Calendar calendar = Calendar.getInstance();
            //从APP上获取值
            calendar.set(displayDate.get(0),displayDate.get(1)-1,displayDate.get(2),displayTime.get(0),displayTime.get(1));

            // A chosen moment equal to or earlier than now shows the time error dialog and sends
            // nothing.
            if (!calendar.after(currentCalendar)) {
                //选择的时间需要在当前时间之后
                StaticUtils.showCustomDialog(this,R.string.time_error);
                return;
            }
            minute = StaticUtils.getDstOffsetTime(displayDate.get(0),displayDate.get(1),displayDate.get(2),
                    displayTime.get(0),displayTime.get(1),0);
        }

        // id is 0 for a new rule and 1 for an edit.
        int id = 0;
        if (!isAdd){
            //修改
            id = 1;
        }
        // New rules get a fresh key: hour in bits 24 and up, minute in bits 16 to 23, and
        // Math.random()*99 truncated to 0-98 in the low bits. For example, 07:30 with 5 gives
        // 117440512 + 1966080 + 5 = 119406597. Edits reuse the schedule's own id instead.
        int date = displayTime.get(0) << 24 | displayTime.get(1) << 16 | (int)(Math.random() * 99);
        if(!isAdd){
            date = schedule.getId();
        }

        RequestClient.setPowerPlugSchedule(context, sn, id, date,1,
                schedule.getPort(), minute, time, schedule.getWeek(),new RequestCallback<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // On success the screen closes with the exit animation; on failure the
                        // user stays on the screen and can press the button again.
                        if (JSONParseUtils.isSuccessRequest(context, false, response)) {
                            finish();
                            StaticUtils.exitAnimation(mContext);
                        } else {
                            int code = response.optInt("code");
                            // No dialog is shown once the activity is finishing.
                            if (mContext.isFinishing())
                                return;
                            if (500 == code){
                                //设备离线
                                StaticUtils.showCustomDialog(EditPowerPlugRuleActivity.this,R.string.device_off_line);
                            }else {
                                StaticUtils.showCustomDialog(EditPowerPlugRuleActivity.this,R.string.setting_failure);
                            }
                        }
                    }
                });
    }

    public void onClick(View view) {
        switch (view.getId()) {
            // A new picker is built on each tap, so it starts from the current displayDate and
            // displayTime.
            case R.id.edit_rules_date:
                initDatePickerView();
                datePv.show();
                break;
            case R.id.edit_rules_time:
                initPickerView();
                timePv.show();
                break;
            // The single-port radio buttons write 1 for on and 0 for off into index 0.
            case R.id.edit_rules_one_port_on_rb:
                mPortList.set(0,1);
                break;
            case R.id.edit_rules_one_port_off_rb:
                mPortList.set(0,0);
                break;

        }
    }

    @Override
    public void onClickEditWeek(int position, int week) {
        // Stores the weekday flag and reruns verdictWeekData, so the date field hides or reappears
        // at once.
        mWeekList.set(position,week);
        verdictWeekData(mWeekList);
    }

    @Override
    public void onClickEditPort(int position, int port) {
        // Records the port state reported by the multi-port adapter at that port's index.
        mPortList.set(position,port);
    }

    public void verdictWeekData(List<Integer> weekList){
        // Any weekday set to 1 makes the rule repeat weekly, so the date is hidden; INVISIBLE is
        // also what setPowerPlugSchedule tests to choose its weekly branch.
        boolean isLoop = weekList.contains(1);
        editRulesDate.setVisibility(isLoop ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onCancelSelect(boolean isTiming) {
        // Dropping both pickers makes onKeyDown fall through to normal back handling.
        datePv = null;
        timePv = null;
    }


    /**
     * 取消日期选择器
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open date or time picker and consumes the key; the screen is left
        // only when no picker is showing.
        if (KeyEvent.KEYCODE_BACK == keyCode){
            if (datePv != null && datePv.isShowing()) {
                datePv.pickerDismiss();
                return true;
            }else if (timePv != null && timePv.isShowing()){
                timePv.pickerDismiss();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
