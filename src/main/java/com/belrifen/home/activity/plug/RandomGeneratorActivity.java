/*
 * Edits a device's random switching schedule, which is held in fields: an enable flag, start and
 * end as minutes of the day, seven weekday flags and one flag per socket. inits draws the
 * defaults, then asks the server for the stored setting; on success it overwrites the fields and
 * redraws. show rebuilds every view from the fields on each call. The time picker and the week
 * adapter's callback change the fields. save sends all of them and closes the screen only when the
 * server accepts.
 */
package com.belrifen.home.activity.plug;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.activity.base.BaseActivity;
import com.belrifen.home.adapter.plug.EditPowerPlugWeekAdapter;
import com.belrifen.home.api.RequestCallback;
import com.belrifen.home.api.RequestClient;
import com.belrifen.home.bean.DeviceInfo;
import com.belrifen.home.bean.RandomGeneratorInfo;
import com.belrifen.home.bean.WeekInfo;
import com.belrifen.home.net.JSONParseUtils;
import com.belrifen.home.tool.StaticUtils;
import com.belrifen.home.view.MyTitleBar;
import com.belrifen.home.view.PickerViewTime;
import com.belrifen.home.view.toggleButton.ToggleButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

/**
 * Random on/off while away: the device switches its sockets at random times between the start
 * and end on the chosen weekdays. Shows the device's setting; OK sends it.
 */
public class RandomGeneratorActivity extends BaseActivity implements EditPowerPlugWeekAdapter.CallBack {

    private DeviceInfo mInfo;
    private ToggleButton mEnableTb;
    private TextView mStartTv, mEndTv;
    private RecyclerView mWeekRv;
    /** Minutes of the day; defaults 08:00 to 20:00. */
    private int mStart = 8 * 60, mEnd = 20 * 60;
    /**
     * show reads one entry per string in R.array.weekArray, so this list must be at least that
     * long; onClickEditWeek writes into it by position.
     */
    private List<Integer> mWeek = new ArrayList<>(Arrays.asList(0, 0, 0, 0, 0, 0, 0));
    /**
     * Holds one flag per socket name. It is not shown on this screen; it is only sent on save.
     */
    private List<Integer> mPort = new ArrayList<>();

    @Override
    protected void getLayout() {
        setContentView(R.layout.activity_random_generator);
    }

    @Override
    protected void setTitleBar() {
        MyTitleBar titleBar = (MyTitleBar) findViewById(R.id.random_generator_titleBar);
        titleBar.initViewsVisible(true, true, true, false, true, true);
        titleBar.setAppTitle(getString(R.string.random_Generator));
        titleBar.setLeftIcon(R.drawable.selector_back);
        titleBar.setRightTitle(getString(R.string.ok));
        titleBar.setOnLeftButtonClickListener(v -> defaultFinish());
        titleBar.setOnRightButtonClickListener(v -> save());
    }

    @Override
    protected void inits() {
        mInfo = (DeviceInfo) getIntent().getSerializableExtra("esi_Device_Info");
        mEnableTb = (ToggleButton) findViewById(R.id.random_generator_tb);
        mStartTv = (TextView) findViewById(R.id.random_generator_start);
        mEndTv = (TextView) findViewById(R.id.random_generator_end);
        mWeekRv = (RecyclerView) findViewById(R.id.random_generator_week_rv);
        mWeekRv.setLayoutManager(new GridLayoutManager(this, 7));
        mStartTv.setOnClickListener(v -> pickTime(true));
        mEndTv.setOnClickListener(v -> pickTime(false));
        // Every socket defaults to 1, so a device with three socket names sends [1, 1, 1] unless
        // the server's reply replaces the list.
        for (int i = 0; i < mInfo.getPname().size(); i++) {
            mPort.add(1);
        }
        // Draws the defaults right away, before the query has answered.
        show();
        RequestClient.queryGeneratorInfo(this, mInfo.getSn(), new RequestCallback<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                RandomGeneratorInfo info = JSONParseUtils.parseGeneratorData(response);
                // isFinishing keeps a late reply from touching views after the user has left the
                // screen.
                if (JSONParseUtils.isSuccessRequest(mContext, false, response) && info != null && !isFinishing()) {
                    mEnableTb.setToggle(info.getEnable() == 1);
                    // Times arrive as [hour, minute]; [7, 30] becomes 7 * 60 + 30 = 450 minutes.
                    mStart = info.getStartTime().get(0) * 60 + info.getStartTime().get(1);
                    mEnd = info.getEndTime().get(0) * 60 + info.getEndTime().get(1);
                    // The server's list replaces the local one, so later onClickEditWeek calls
                    // change that list directly.
                    mWeek = info.getWeek();
                    // An empty port list from the server keeps the all-on defaults instead of
                    // sending no sockets.
                    if (!info.getPort().isEmpty()) {
                        mPort = info.getPort();
                    }
                    show();
                }
            }
        });
    }

    /**
     * Formats minutes as hh:mm, so 450 shows as 07:30. It builds a fresh week adapter on every
     * call, so the flags on screen always match mWeek after a reload.
     */
    private void show() {
        mStartTv.setText(StaticUtils.stringFormat("%02d:%02d", mStart / 60, mStart % 60));
        mEndTv.setText(StaticUtils.stringFormat("%02d:%02d", mEnd / 60, mEnd % 60));
        String[] days = getResources().getStringArray(R.array.weekArray);
        List<WeekInfo> weekInfos = new ArrayList<>();
        for (int i = 0; i < days.length; i++) {
            weekInfos.add(new WeekInfo(mWeek.get(i), days[i]));
        }
        EditPowerPlugWeekAdapter adapter = new EditPowerPlugWeekAdapter(this, weekInfos);
        adapter.setCallBackListener(this);
        mWeekRv.setAdapter(adapter);
    }

    private void pickTime(boolean start) {
        int minutes = start ? mStart : mEnd;
        PickerViewTime picker = new PickerViewTime(this, PickerViewTime.Type.HOURS_MINS);
        // Seeds the picker with the current value split into hours and minutes; 1200 minutes gives
        // 20:00.
        picker.setTime(0, 0, 0, minutes / 60, minutes % 60);
        picker.setCyclic(true);
        picker.setCancelable(true);
        picker.setLable(this, false, false, false, true, true);
        picker.setOnTimeSelectListener(date -> {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Only the hour and minute of the picked date count; they are turned back into minutes
            // since midnight.
            int picked = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
            if (start) {
                mStart = picked;
            } else {
                mEnd = picked;
            }
            show();
        });
        picker.show();
    }

    @Override
    public void onClickEditWeek(int position, int week) {
        mWeek.set(position, week);
    }

    /**
     * Sends enable as 1 or 0, start and end in minutes, the week list and the socket flags as an
     * array. If the server rejects the request, the screen stays open with the edits intact.
     */
    private void save() {
        RequestClient.setGeneratorInfo(this, mInfo.getSn(), mEnableTb.getToggleOn() ? 1 : 0, mStart, mEnd, mWeek,
                mPort.toArray(new Integer[0]), new RequestCallback<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (JSONParseUtils.isSuccessRequest(mContext, response)) {
                            defaultFinish();
                        }
                    }
                });
    }
}
