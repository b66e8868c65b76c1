/*
 * Lets the user set a countdown that switches one outlet of a plug device on or off, sends it to
 * the server and shows the time left. onCreate reads the device, its current timer and the outlet
 * index from the intent extras, then either resumes a running countdown or shows the pickers. A
 * preset button or the start button goes through eventStart to setTimer, and only a successful
 * server response starts MyCountDownTimer and switches the layout with timerStartVisibility. Its
 * ticks feed showRemaining until onFinish calls timerStopVisibility. The fields hour, min, sec,
 * countSec and pastSec are shared across these calls, and pastSec must be seeded by
 * timerStartVisibility before the first tick.
 */
package com.belrifen.home.activity.plug;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.activity.base.BaseActivity;
import com.belrifen.home.api.RequestCallback;
import com.belrifen.home.api.RequestClient;
import com.belrifen.home.bean.DeviceInfo;
import com.belrifen.home.bean.TimerInfo;
import com.belrifen.home.net.JSONParseUtils;
import com.belrifen.home.tool.StaticUtils;
import com.belrifen.home.view.MyTitleBar;
import com.belrifen.home.view.TickView;

import java.util.TimeZone;

import org.json.JSONObject;

/**
 * @Description: 定时设置界面
 */

public class TimerActivity extends BaseActivity implements NumberPicker.OnScrollListener, CompoundButton.OnCheckedChangeListener{

    MyTitleBar titleBar;
    DeviceInfo mInfo;
    /**
     * Zero-based index into the device's outlet lists; the server call sends it as mPosition + 1.
     */
    int mPosition;
    /**
     * Replaced in onCreate by the TimerInfo from the intent extras; its delay and surplus times
     * drive the tick view.
     */
    TimerInfo mTimerInfo = new TimerInfo();

    TextView mTimerStatusTv;
    CheckBox timerTurnOnCb;
    NumberPicker mHourNp,mMinNp;
    RelativeLayout mTimerNumberPickerRl;
    TextView mTimerHourTv;
    TextView mTimerMinTv;
    TextView mTimerSecTv;
    RelativeLayout mTimerTickViewRl;
    TextView mTimerStatusStartTv;
    TextView mTimerStatusStopTv;
    LinearLayout mTimerKeyLy;
    LinearLayout mTimerPicLl;

    /**
     * hour, min and sec hold the chosen or resumed duration; countSec is its total in seconds,
     * reset to 0 by timerStopVisibility.
     */
    private int hour, min, sec, countSec;
    TickView mTickView;

    /**
     * The running countdown, if any; a new one is made on resume and on each successful start, and
     * it is cancelled on stop and in onDestroy.
     */
    private MyCountDownTimer myCountDownTimer;

    @Override
    protected void getLayout() {
        setContentView(R.layout.activity_timer);
    }

    @Override
    protected void setTitleBar() {
        titleBar = (MyTitleBar) this.findViewById(R.id.timer_titleBar);
        titleBar.initViewsVisible(true, true, false, true, false, true);
        titleBar.setLeftIcon(R.drawable.selector_back);
        titleBar.setOnLeftButtonClickListener(new MyTitleBar.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // titleBar and the bound views must already be set when super.onCreate returns, since they
        // are used directly below.
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getIntent().getExtras();
        mInfo = (DeviceInfo) bundle.getSerializable("esi_Device_Info");
        mTimerInfo = (TimerInfo) bundle.getSerializable("plugTimer");
        mPosition = bundle.getInt("position");
        titleBar.setAppTitle(mInfo.getPname().get(mPosition));
        initNumberPicker();
        mHourNp.setOnScrollListener(this);
        mMinNp.setOnScrollListener(this);
        timerTurnOnCb.setOnCheckedChangeListener(this);

        ViewGroup.LayoutParams para = mTickView.getLayoutParams();
        mTickView.setScale(para.width, para.height);
        // A nonzero surplus time means a timer is still running, so the fields and labels are
        // restored, the running layout is shown and the count goes down from the surplus seconds,
        // one tick per second.
        if (mTimerInfo.getSurplusTime() != 0) {
            hour = mTimerInfo.getHour();
            min = mTimerInfo.getMinutes();
            sec = mTimerInfo.getSeconds();
            countSec = mTimerInfo.getDelayTime();
            mTimerHourTv.setText(StaticUtils.stringFormat("%02d", hour));
            mTimerMinTv.setText(StaticUtils.stringFormat("%02d", min));
            mTimerSecTv.setText(StaticUtils.stringFormat("%02d", sec));
            timerStartVisibility(mTimerInfo.getSwitchX() == 1);
            myCountDownTimer = new MyCountDownTimer(mTimerInfo.getSurplusTime() * 1000, 1000);
            myCountDownTimer.start();
        } else {
            // No running timer: the checkbox starts checked when the outlet's current switch value
            // is 0, and the listener registered above updates its label when this changes the
            // checked state.
            timerTurnOnCb.setChecked(mInfo.getPowerPlugInfo().getSwitchX().get(mPosition) == 0) ;
        }

    }

    @Override
    protected void inits() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so no more ticks reach the views after the activity is gone.
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed to onBackPressed and consumed, the same as the title bar's left
        // button.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 倒计时监听
     */
    public class MyCountDownTimer extends CountDownTimer  {  
    	  
        /** 
         * @param millisInFuture 
         *            The number of millis in the future from the call to 
         *            {@link #start()} until the countdown is done and {@link #onFinish()} 
         *            is called. 
         * @param countDownInterval 
         *            The interval along the way to receive 
         *            {@link #onTick(long)} callbacks. 
         */  
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {  
            super(millisInFuture, countDownInterval);  
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Ticks and the finish can still arrive while the activity is closing; the views are
            // left alone then.
            if (!TimerActivity.this.isFinishing()){
                showRemaining(millisUntilFinished / 1000);
            }
        }

        @Override
        public void onFinish() {
            if (!TimerActivity.this.isFinishing()) {
                timerStopVisibility();
            }
        }
    }

    /**
     * Splits whole seconds into hours, minutes and seconds, e.g. 3725 gives 62 minutes, so hours
     * 1, minutes 2, seconds 5, shown as 01:02:05. Each call also counts one more elapsed second
     * and gives the tick view the delay time minus pastSec, out of the delay time.
     */
    public void showRemaining(long remainingSeconds) {
        long seconds, minutes, hours;
        seconds = remainingSeconds % 60;
        minutes = remainingSeconds / 60;
        hours = minutes / 60;
        minutes = minutes % 60;
        mTimerHourTv.setText(StaticUtils.stringFormat("%02d",hours));
        mTimerMinTv.setText(StaticUtils.stringFormat("%02d",minutes));
        mTimerSecTv.setText(StaticUtils.stringFormat("%02d",seconds));
        pastSec++;
        int remaining = mTimerInfo.getDelayTime() - pastSec;
        mTickView.setdata(remaining, mTimerInfo.getDelayTime());
    }


    /**
     * 点击事件
     *
     * @param view
     */
    public void onClick(View view) {
        switch (view.getId()) {
            // 30 seconds can't be picked with the pickers, so a flag tells eventStart to use
            // 0:00:30 instead of their values.
            case R.id.timer_30s:
                emptyNumberPicker();
                isOnclick30s = true;
                eventStart();
                break;
            case R.id.timer_1m:
                // The other presets clear the hour picker and set only the minutes.
                emptyNumberPicker();
                mMinNp.setValue(1);
                eventStart();
                break;
            case R.id.timer_5m:
                emptyNumberPicker();
                mMinNp.setValue(5);
                eventStart();
                break;
            case R.id.timer_30m:
                emptyNumberPicker();
                mMinNp.setValue(30);
                eventStart();
                break;
            case R.id.timer_status_start:
                eventStart();

                break;
            case R.id.timer_status_stop:
                // Stop sends switch value 0 with a zero delay, which setTimer handles by
                // cancelling the countdown.
                setTimer(this, mInfo.getSn(), mPosition + 1, 0, 0);
                break;
        }
    }

    int pastSec;
    public void setTimer(final Activity context, String sn, int device, int switchX, final int delay) {
        // Seconds since the epoch shifted to local time: the default zone's raw offset plus
        // StaticUtils.getDaylightZeon() times 3600, so that value is read as hours.
        int time = (int) ((System.currentTimeMillis() + TimeZone.getDefault().getRawOffset()) / 1000 + StaticUtils.getDaylightZeon() * 60 * 60);
        RequestClient.setTimer(context, sn, device, switchX, time, delay, new RequestCallback<JSONObject>(false, true) {
            @Override
            public void onResponse(JSONObject response) {
                // Only a successful response changes state; otherwise the layout stays as it was.
                if (JSONParseUtils.isSuccessRequest(context, response)) {
                    // A positive delay starts a fresh countdown: delay time and surplus time both
                    // become the delay, so timerStartVisibility computes pastSec as 0.
                    if (delay > 0) {
                        mTimerInfo.setDelayTime(delay);
                        mTimerInfo.setSurplusTime(delay);
                        timerStartVisibility(timerTurnOnCb.isChecked());
                        myCountDownTimer = new MyCountDownTimer(delay * 1000, 1000);
                        myCountDownTimer.start();
                    } else {
                        myCountDownTimer.cancel();
                        timerStopVisibility();
                    }

                }
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        timerTurnOnCb.setText(getString(isChecked ? R.string.on_lower : R.string.off_lower));
    }


    @Override
    public void onScrollStateChange(NumberPicker view, int scrollState) {
        // All three listed scroll states lead to the same check, which keeps the pickers off 00:00
        // by moving the minutes to 1.
        if (scrollState == NumberPicker.OnScrollListener.SCROLL_STATE_IDLE ||
                scrollState == NumberPicker.OnScrollListener.SCROLL_STATE_FLING ||
                scrollState == NumberPicker.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            if (mMinNp.getValue() == 0 && mHourNp.getValue() == 0) {
                mMinNp.setValue(1);
            }
        }
    }

    /**
     * NumberPicker初始化
     */
    private void initNumberPicker() {
        // Both pickers get one two-digit label per value, 24 for hours 0-23 and 60 for minutes
        // 0-59.
        String[] displayedvalues = new String[24];
        for (int i = 0; i < displayedvalues.length; i++) {
            displayedvalues[i] = StaticUtils.stringFormat("%02d",i);
        }
        mHourNp.setDisplayedValues(displayedvalues);
        mHourNp.setMinValue(0);
        mHourNp.setMaxValue(23);
        mHourNp.setValue(0);

        String[] displayedvalues2 = new String[60];
        for (int i = 0; i < displayedvalues2.length; i++) {
            displayedvalues2[i] = StaticUtils.stringFormat("%02d",i);
        }
        mMinNp.setDisplayedValues(displayedvalues2);
        mMinNp.setMinValue(0);
        mMinNp.setMaxValue(59);
        // The default is one minute, so the pickers never start at 00:00.
        mMinNp.setValue(1);
    }

    private void emptyNumberPicker() {
        mHourNp.setValue(0);
        mMinNp.setValue(0);
    }

    private boolean isOnclick30s;

    private void eventStart() {
        // Repeated taps within the window of StaticUtils.isFastDoubleClick are dropped.
        if (StaticUtils.isFastDoubleClick()) {
            return;
        }
        mTimerHourTv.setText("00");
        mTimerMinTv.setText("00");
        mTimerSecTv.setText("00");

        // Picker path: a 00:00 choice becomes one minute, and seconds are always 0 here.
        if (!isOnclick30s) {
            if (mHourNp.getValue() == 0 && mMinNp.getValue() == 0) {
                mMinNp.setValue(1);
                min = 1;
            } else {
                min = mMinNp.getValue();
            }
            hour = mHourNp.getValue();
            sec = 0;
            mTimerHourTv.setText(StaticUtils.stringFormat("%02d",hour));
            mTimerMinTv.setText(StaticUtils.stringFormat("%02d",min));
        } else {
            hour = 0;
            min = 0;
            sec = 30;
            mTimerSecTv.setText(StaticUtils.stringFormat("%02d",sec));
        }
        // Total seconds sent as the delay, e.g. 1 h 30 min gives 3600 + 1800 = 5400; the checkbox
        // picks switch value 1 or 0.
        countSec = hour * 3600 + min * 60 + sec;
        setTimer(this, mInfo.getSn(), mPosition + 1, timerTurnOnCb.isChecked() ? 1 : 0, countSec);
        // The 30-second flag holds for one start only.
        isOnclick30s = false;
    }


    /**
     * 设置定时器工作时的布局显示
     */
    public void timerStartVisibility(boolean isChecked) {
        // pastSec is the elapsed part of the delay, and the tick view gets delay minus that, which
        // equals the surplus: delay 600 and surplus 450 give pastSec 150 and 450 left of 600.
        pastSec = mTimerInfo.getDelayTime() - mTimerInfo.getSurplusTime();
        int percent = mTimerInfo.getDelayTime() - pastSec;
        mTickView.setdata(percent, mTimerInfo.getDelayTime());

        //定时器工作中
        mTimerStatusStartTv.setVisibility(View.GONE);
        mTimerStatusStopTv.setVisibility(View.VISIBLE);
        mTimerNumberPickerRl.setVisibility(View.GONE);
        mTimerPicLl.setVisibility(View.GONE);
        mTimerTickViewRl.setVisibility(View.VISIBLE);
        mTimerKeyLy.setVisibility(View.GONE);
        timerTurnOnCb.setVisibility(View.GONE);
        mTimerStatusTv.setVisibility(View.VISIBLE);
        // The status text tells whether the outlet will be turned on or off when the count ends.
        mTimerStatusTv.setText(isChecked ? getResources().getString(R.string.turn_on) :
                getResources().getString(R.string.turn_off));
    }


    /**
     * 设置定时器没有工作时的布局显示
     */
    public void timerStopVisibility() {
        // Clears the elapsed and total counters before the picker layout returns; setdata(1, 1)
        // then gives the tick view a full count.
        pastSec = 0;
        countSec = 0;
        mTimerStatusStartTv.setVisibility(View.VISIBLE);
        mTimerStatusStopTv.setVisibility(View.GONE);
        mTimerNumberPickerRl.setVisibility(View.VISIBLE);
        mTimerPicLl.setVisibility(View.VISIBLE);
        mTimerTickViewRl.setVisibility(View.GONE);
        mTimerKeyLy.setVisibility(View.VISIBLE);
        timerTurnOnCb.setVisibility(View.VISIBLE);
        mTimerStatusTv.setVisibility(View.GONE);
        mTickView.setdata(1, 1);

    }




}
