/*
 * Lets the user view and change a device's random-generator settings: an enable switch, a start
 * and end time, the weekdays and, for device type 102, a port list. onCreate reads the DeviceInfo
 * from the extras and shows defaults of 08:00 to 20:00 with only today checked. It then asks the
 * server for the stored settings, and the reply overwrites those defaults. mStartTime and mEndTime
 * hold [hour, minute] pairs shared by the picker, the labels and the save step, while mWeekList
 * holds one 0/1 flag per day. The OK button checks that the window spans at least an hour, sends
 * it, and closes the screen on success.
 */
package com.belrifen.home.activity.colorlight;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrifen.home.R;
import com.belrifen.home.activity.base.BaseActivity;
import com.belrifen.home.adapter.plug.EditPowerPlugWeekAdapter;
import com.belrifen.home.api.RequestCallback;
import com.belrifen.home.api.RequestClient;
import com.belrifen.home.bean.DeviceInfo;
import com.belrifen.home.bean.RandomGeneratorInfo;
import com.belrifen.home.bean.WeekInfo;
import com.belrifen.home.net.JSONParseUtils;
import com.belrifen.home.tool.DateUtil;
import com.belrifen.home.tool.StaticUtils;
import com.belrifen.home.tool.logger.ILogger;
import com.belrifen.home.view.MyTitleBar;
import com.belrifen.home.view.PickerViewTime;
import com.belrifen.home.view.toggleButton.ToggleButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class AntitheftLightActivity extends BaseActivity implements EditPowerPlugWeekAdapter.CallBack, PickerViewTime.OnCancelListener {
    @BindView(R.id.device_random_switch)
    ToggleButton mDeviceRandomSwitch;
    @BindView(R.id.random_titleBar)
    MyTitleBar mRandomTitleBar;
    @BindView(R.id.start_time_tv)
    TextView mStartTimeTv;
    @BindView(R.id.end_time_tv)
    TextView mEndTimeTv;
    @BindView(R.id.random_week_recyclerView)
    RecyclerView weekRecyclerView;
    @BindView(R.id.random_enabled_rl)
    LinearLayout mRandomEnabledRl;

    private EditPowerPlugWeekAdapter weekAdapter;
    private PickerViewTime timePv;
    /**
     * Two-element [hour, minute] lists, empty until the first setTime call in onCreate fills them.
     */
    List<Integer> mStartTime;
    List<Integer> mEndTime;
    /**
     * 0 means start and 1 means end; the picker's select listener reads it to decide which pair to
     * update.
     */
    private int mType = 0;//选择开始时间或结束时间

    private DeviceInfo mDeviceInfo;
    private RandomGeneratorInfo mGeneratorInfo;
    /**
     * One 0/1 entry per label in weekArray, kept in step with the adapter through onClickEditWeek.
     */
    List<Integer> mWeekList;


    @Override
    protected void setTitleBar() {
        MyTitleBar gradientTitlebar = (MyTitleBar) this.findViewById(R.id.random_titleBar);
        gradientTitlebar.initViewsVisible(true, true, false, true, false, false);
        gradientTitlebar.setAppTitle(getString(R.string.random_Generator));
        gradientTitlebar.setLeftIcon(R.drawable.selector_back);
        gradientTitlebar.setOnLeftButtonClickListener(new MyTitleBar.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void getLayout() {
        setContentView(R.layout.activity_antitheft_light);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // DeviceInfo is required: getSn and getDeviceType are later called on it without a null
        // check.
        mDeviceInfo = (DeviceInfo) bundle.getSerializable("esi_Device_Info");
        mDeviceRandomSwitch.setToggleOff();

        // Seven columns, one per weekday chip.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(AntitheftLightActivity.this, 7);
        weekRecyclerView.setLayoutManager(gridLayoutManager);
        weekRecyclerView.setItemAnimator(new DefaultItemAnimator());
        weekRecyclerView.setHasFixedSize(true);

        mStartTime = new ArrayList<>();
        mEndTime = new ArrayList<>();
        mGeneratorInfo = new RandomGeneratorInfo();
        // The calendar only supplies the default hours 8 and 20 with minute 0; it still holds
        // today's date when it is used for the weekday below.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 8);
        // These calls must come before initPickerView, which reads indexes 0 and 1 of mStartTime.
        setTime(mStartTime, mStartTimeTv, calendar.get(Calendar.HOUR_OF_DAY), 0);
        calendar.set(Calendar.HOUR_OF_DAY, 20);
        setTime(mEndTime, mEndTimeTv, calendar.get(Calendar.HOUR_OF_DAY), 0);

        String[] week = getResources().getStringArray(R.array.weekArray);
        List<WeekInfo> mWeekInfos = new ArrayList<>();
        mWeekList = new ArrayList<>();
        // The value from DateUtil minus one is the only index checked, so a fresh schedule starts
        // with just that day ticked.
        int weak = DateUtil.getWeek(calendar.getTime()) - 1;
        ILogger.e("week===" + weak);
        for (int i = 0; i < week.length; i++) {
            int check = weak == i ? 1 : 0;
            mWeekList.add(check);
            WeekInfo weekInfo = new WeekInfo(check, week[i]);
            mWeekInfos.add(weekInfo);
        }
        weekAdapter = new EditPowerPlugWeekAdapter(AntitheftLightActivity.this, mWeekInfos);
        weekAdapter.setCallBackListener(this);
        weekRecyclerView.setAdapter(weekAdapter);
        initPickerView();

        // Issued after the defaults are drawn, so the screen stays usable until the reply replaces
        // them.
        queryGeneratorInfo(AntitheftLightActivity.this, mDeviceInfo.getSn(), week);

        // The settings panel is visible only while the switch is on.
        mDeviceRandomSwitch.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                mRandomEnabledRl.setVisibility(on ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    protected void inits() {
    }

    private void initPickerView() {
        //时间选择器
        timePv = new PickerViewTime(this, PickerViewTime.Type.HOURS_MINS);
        // Seeded with the start time; onClick seeds it again before every show.
        timePv.setTime(0, 0, 0, mStartTime.get(0), mStartTime.get(1));
        timePv.setCyclic(true);//是否循环滚动
        timePv.setCancelable(true);
        timePv.setOnTimeSelectListener(new PickerViewTime.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
                // mType decides which pair and which label receive the picked hour and minute.
                if (mType == 0) {
                    mStartTimeTv.setText(dateFormat.format(date));
                    mStartTime.set(0, calendar.get(Calendar.HOUR_OF_DAY));
                    mStartTime.set(1, calendar.get(Calendar.MINUTE));
                } else {
                    mEndTimeTv.setText(dateFormat.format(date));
                    mEndTime.set(0, calendar.get(Calendar.HOUR_OF_DAY));
                    mEndTime.set(1, calendar.get(Calendar.MINUTE));
                }
            }
        });
        timePv.setOnCancelListener(this);
    }

    @Override
    public void onCancelSelect(boolean bool) {
        // On cancel the picker is reset to the start time, whichever field was open.
        setTime(0);
    }

    /**
     * 0 picks the start pair; any other value picks the end pair.
     */
    private void setTime(int startOrEnd) {
        if (startOrEnd == 0)
            timePv.setTime(0, 0, 0, mStartTime.get(0), mStartTime.get(1));
        else
            timePv.setTime(0, 0, 0, mEndTime.get(0), mEndTime.get(1));
    }


    @OnClick({R.id.random_start_rl, R.id.random_end_rl, R.id.random_ok_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.random_start_rl:
                mType = 0;
                timePv.setTime(0, 0, 0, mStartTime.get(0), mStartTime.get(1));
                timePv.show();
                break;
            case R.id.random_end_rl:
                mType = 1;
                timePv.setTime(0, 0, 0, mEndTime.get(0), mEndTime.get(1));
                timePv.show();
                break;
            case R.id.random_ok_tv:
                setGeneratorInfo();
                break;
        }
    }

    private void setGeneratorInfo() {
        // Both times become minutes since midnight, e.g. 08:30 is 510, and are sent to the server
        // in that form.
        int sStartWeek = mStartTime.get(0) * 60 + mStartTime.get(1);
        int sEndWeek = mEndTime.get(0) * 60 + mEndTime.get(1);
        if (between(sStartWeek, sEndWeek)) {
            int enabled = mDeviceRandomSwitch.getToggleOn() ? 1 : 0;
            // Type 102 sends the stored port flags; every other type sends a single port flagged
            // 1.
            Integer[] port = mDeviceInfo.getDeviceType() == 102 ?
                    mGeneratorInfo.getPort().toArray(new Integer[mGeneratorInfo.getPort().size()]) :
                    new Integer[]{1};
            setGeneratorInfo(AntitheftLightActivity.this, mDeviceInfo.getSn(), enabled,
                    sStartWeek, sEndWeek, mWeekList, port);
        } else {
            // When the window is shorter than an hour, the error dialog is shown and the switch is
            // forced on so the time rows are visible for correction.
            StaticUtils.showCustomDialog(AntitheftLightActivity.this, R.string.Random_error_prompt);
            if (!mDeviceRandomSwitch.getToggleOn()) {
                mDeviceRandomSwitch.setToggleOn();
                mRandomEnabledRl.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClickEditWeek(int position, int isCheck) {
        // position is the adapter row, which lines up with weekArray and mWeekList.
        mWeekList.set(position, isCheck);
        ILogger.d(mWeekList.toString());
    }

    /**
     * Returns false when the span from start to end, wrapping past midnight if start is later, is
     * under 60 minutes. For example, 480 to 1200 is 720 and passes; 23:30 to 00:20 is 1440 - 1410
     * + 20 = 50 and fails; equal times give 0 and fail.
     */
    public boolean between(int sStartWeek, int sEndWeek) {
        ILogger.d(sStartWeek + "==" + sEndWeek);
        if (sStartWeek > sEndWeek) {
            if (1440 - sStartWeek + sEndWeek < 60)
                return false;
        } else {
            if (sEndWeek - sStartWeek < 60)
                return false;
        }
        return true;
    }

    /**
     * Overwrites an existing pair, or inserts it into an empty list on the first call, then shows
     * it zero-padded, e.g. 8 and 5 become 08:05.
     */
    public void setTime(List<Integer> list, TextView textView, int time1, int time2) {
        if (list.size() == 2) {
            list.set(0, time1);
            list.set(1, time2);
        } else {
            list.add(0, time1);
            list.add(1, time2);
        }
        textView.setText(String.format(Locale.getDefault(), "%02d:%02d", list.get(0), list.get(1)));
    }

    //====================================  网络请求的方法  =================================

    public void queryGeneratorInfo(final Activity context, String sn, final String[] week) {
        RequestClient.queryGeneratorInfo(this, sn, new RequestCallback<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (JSONParseUtils.isSuccessRequest(context, response)) {
                    // isFinishing is checked only after a successful reply and before any view is
                    // touched.
                    if (isFinishing()) {
                        return;
                    }
                    // A null result means no stored settings: the panel is hidden and the defaults
                    // stay.
                    mGeneratorInfo = JSONParseUtils.parseGeneratorData(response);
                    if (mGeneratorInfo != null) {
                        setTime(mStartTime, mStartTimeTv, mGeneratorInfo.getStartTime().get(0), mGeneratorInfo.getStartTime().get(1));
                        setTime(mEndTime, mEndTimeTv, mGeneratorInfo.getEndTime().get(0), mGeneratorInfo.getEndTime().get(1));

                        if (mGeneratorInfo.getEnable() == 1) {
                            mDeviceRandomSwitch.setToggleOn();
                            mRandomEnabledRl.setVisibility(View.VISIBLE);
                        } else {
                            mDeviceRandomSwitch.setToggleOff();
                            mRandomEnabledRl.setVisibility(View.GONE);
                        }

                        if (mDeviceInfo.getDeviceType() == 102) {
                            setPortInfo(mGeneratorInfo.getPort());
                        }
                        // Week flags from the server are applied only when their count matches the
                        // local list; otherwise the today-only default remains.
                        if (mWeekList.size() == mGeneratorInfo.getWeek().size()) {
                            List<WeekInfo> mWeekInfos = new ArrayList<>();
                            for (int i = 0; i < mGeneratorInfo.getWeek().size(); i++) {
                                mWeekList.set(i, mGeneratorInfo.getWeek().get(i));
                                WeekInfo deviceWeekInfo = new WeekInfo(mWeekList.get(i), week[i]);
                                mWeekInfos.add(deviceWeekInfo);
                            }
                            // The adapter gets freshly built rows so the chips show the server's
                            // flags.
                            weekAdapter.setDataList(mWeekInfos);
                        }
                    } else {
                        mRandomEnabledRl.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // For type 102 with no parsed settings or an empty port list, six ports all
                // flagged 1 are created, and setGeneratorInfo later sends these.
                if ((mGeneratorInfo == null || mGeneratorInfo.getPort().isEmpty()) && mDeviceInfo.getDeviceType() == 102) {
                    mGeneratorInfo = new RandomGeneratorInfo();
                    for (int i = 0; i < 6; i++) {
                        mGeneratorInfo.getPort().add(i, 1);
                    }
                    setPortInfo(mGeneratorInfo.getPort());
                }
            }
        });
    }

    /**
     * The screen closes only when the server reports success; otherwise the user stays on the
     * page.
     */
    public void setGeneratorInfo(final Activity context, final String sn, final int enabled, final int startTime, final int endTime, List<Integer> week, Integer[] port) {
        RequestClient.setGeneratorInfo(context, sn, enabled, startTime, endTime, week, port, new RequestCallback<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) throws JSONException {
                if (JSONParseUtils.isSuccessRequest(context, response)) {
                    onBackPressed();
                }
            }
        });
    }

    /**
     * Joins, with trailing commas, the name of every port flagged 1; getPname must have at least
     * as many entries as port.
     */
    void setPortInfo(List<Integer> port) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < port.size(); i++) {
            if (port.get(i) == 1) {
                stringBuilder.append(mDeviceInfo.getPname().get(i)).append(",");
            }
        }
    }
}
