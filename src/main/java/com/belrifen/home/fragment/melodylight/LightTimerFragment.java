/*
 * Runs a countdown on the cloud after which the light switches on or off, and mirrors it on
 * screen. onResume calls queryTimer, and onClick calls setTimer. Both end in timerStart, which
 * shows the dial and starts a local CountDownTimer, or in timerStopVisibility, which shows the
 * pickers and preset keys. Each of these cancels any running CountDownTimer first, so at most one
 * ever updates the views. mDelay is written by timerStart and read by showLeft to size the dial.
 * The device must be set before inits, which reads its light state, and before onResume.
 */
package com.belrifen.home.fragment.melodylight;

import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.api.RequestCallback;
import com.belrifen.home.api.RequestClient;
import com.belrifen.home.bean.DeviceInfo;
import com.belrifen.home.fragment.plug.BasePowerFragment;
import com.belrifen.home.net.JSONParseUtils;
import com.belrifen.home.tool.StaticUtils;
import com.belrifen.home.view.TickView;

import org.json.JSONObject;

/**
 * 描述：氛围灯 ： 定时页. A countdown after which the light turns on or off: hours and minutes
 * from the pickers or a preset key; while it runs the dial and hh:mm:ss count down and stop
 * cancels it.
 */
public class LightTimerFragment extends BasePowerFragment {

    /** Filled in by LightTimerFragment_ViewBinding. */
    TextView lightTimerStatusTv;
    CheckBox lightTimerTurnOnCb;
    NumberPicker mHourNp;
    NumberPicker mMinNp;
    RelativeLayout lightTimerNumberPickerRl;
    TextView mTimerHourTv;
    TextView mTimerMinTv;
    TextView mTimerSecTv;
    RelativeLayout lightTimerTickViewRl;
    LinearLayout lightTimerKeyLy;
    TextView lightTimerStatusStart;
    TextView lightTimerStatusStop;
    LinearLayout timerLightPicLl;
    /**
     * Server callbacks and onFinish check this field for null before they touch any view.
     */
    TickView mTickView;

    private DeviceInfo mDeviceInfo;
    /**
     * The countdown in progress. It is cancelled before a new one starts, on stop, and in
     * onDestroyView.
     */
    private CountDownTimer mCountDownTimer;
    /** The whole countdown in seconds, for the dial. */
    private int mDelay;

    @Override
    public void setTitleBar() {
    }

    @Override
    protected View getLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_light_timer, container, false);
    }

    @Override
    protected void inits() {
        // Each displayed-values array matches its range: 24 entries for hours 0 to 23 and 60 for
        // minutes 0 to 59.
        mHourNp.setDisplayedValues(twoDigits(24));
        mHourNp.setMinValue(0);
        mHourNp.setMaxValue(23);
        mMinNp.setDisplayedValues(twoDigits(60));
        mMinNp.setMinValue(0);
        mMinNp.setMaxValue(59);
        // The pickers start at 00:01.
        mMinNp.setValue(1);
        ViewGroup.LayoutParams para = mTickView.getLayoutParams();
        // The dial is sized from the width and height in its layout params.
        mTickView.setScale(para.width, para.height);
        lightTimerTurnOnCb.setOnCheckedChangeListener((buttonView, isChecked) ->
                lightTimerTurnOnCb.setText(isChecked ? R.string.on_lower : R.string.off_lower));
        // By default the timer does the opposite of what the light does now.
        lightTimerTurnOnCb.setChecked(mDeviceInfo.getLightStateInfo().getSwitchX() == 0);
        // setChecked fires the listener only when the state changes, so the label is also set here
        // directly.
        lightTimerTurnOnCb.setText(lightTimerTurnOnCb.isChecked() ? R.string.on_lower : R.string.off_lower);
        // The stopped layout shows until queryTimer answers.
        timerStopVisibility();
    }

    /**
     * For example, a count of 3 gives "00", "01", "02".
     */
    private static String[] twoDigits(int count) {
        String[] values = new String[count];
        for (int i = 0; i < count; i++) {
            values[i] = StaticUtils.stringFormat("%02d", i);
        }
        return values;
    }

    @Override
    public void onResume() {
        super.onResume();
        queryTimer();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops ticks from reaching views that are being torn down.
        if (mCountDownTimer != null) mCountDownTimer.cancel();
    }

    private void queryTimer() {
        RequestClient.queryLightTimer(getActivity(), mDeviceInfo.getSn(), new RequestCallback<JSONObject>(false, false) {
            @Override
            public void onResponse(JSONObject response) {
                // Skips answers that arrive when the views are gone.
                if (JSONParseUtils.isSuccessRequest(getActivity(), false, response) && mTickView != null) {
                    JSONObject data = JSONParseUtils.getJSONObject(response, "data");
                    int surplus = JSONParseUtils.getInt(data, "surplus");
                    if (surplus > 0) {
                        // delay is the full length and surplus the seconds left. For example,
                        // delay 300 and surplus 120 show 00:02:00 with the dial at 120 of 300.
                        timerStart(JSONParseUtils.getInt(data, "switch") == 1, JSONParseUtils.getInt(data, "delay"), surplus);
                    } else {
                        timerStopVisibility();
                    }
                }
            }
        });
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.light_timer_30s:
                setTimer(30);
                break;
            case R.id.light_timer_1m:
                setTimer(60);
                break;
            case R.id.light_timer_5m:
                setTimer(5 * 60);
                break;
            case R.id.light_timer_30m:
                setTimer(30 * 60);
                break;
            case R.id.light_timer_status_start:
                // 00:00 counts as one minute.
                setTimer(Math.max(60, mHourNp.getValue() * 3600 + mMinNp.getValue() * 60));
                break;
            case R.id.light_timer_status_stop:
                setTimer(0);
                break;
        }
    }

    /**
     * Sends the countdown with the on/off choice; delay 0 cancels it.
     */
    private void setTimer(int delay) {
        // Read once and captured, so the callback shows the choice that was sent even if the
        // checkbox changes meanwhile.
        boolean turnOn = lightTimerTurnOnCb.isChecked();
        RequestClient.setLightTimer(getActivity(), mDeviceInfo.getSn(), turnOn ? 1 : 0, delay, new RequestCallback<JSONObject>(false, true) {
            @Override
            public void onResponse(JSONObject response) {
                if (JSONParseUtils.isSuccessRequest(getActivity(), response) && mTickView != null) {
                    if (delay > 0) {
                        // A new countdown starts full, so the time left equals the whole length.
                        timerStart(turnOn, delay, delay);
                    } else {
                        timerStopVisibility();
                    }
                }
            }
        });
    }

    /**
     * Shows the running countdown with surplus of delay seconds left.
     */
    private void timerStart(boolean turnOn, int delay, int surplus) {
        // Set before showLeft, which passes it to the dial.
        mDelay = delay;
        // Without this cancel, an old timer would keep writing the same text views.
        if (mCountDownTimer != null) mCountDownTimer.cancel();
        showLeft(surplus);
        lightTimerStatusStart.setVisibility(View.GONE);
        lightTimerStatusStop.setVisibility(View.VISIBLE);
        lightTimerNumberPickerRl.setVisibility(View.GONE);
        timerLightPicLl.setVisibility(View.GONE);
        lightTimerTickViewRl.setVisibility(View.VISIBLE);
        lightTimerKeyLy.setVisibility(View.GONE);
        lightTimerTurnOnCb.setVisibility(View.GONE);
        lightTimerStatusTv.setVisibility(View.VISIBLE);
        lightTimerStatusTv.setText(turnOn ? R.string.turn_on : R.string.turn_off);
        // surplus * 1000L is computed in long. Ticks come every second, and integer division
        // floors the remaining time, so 119999 ms shows 119 s.
        mCountDownTimer = new CountDownTimer(surplus * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                showLeft((int) (millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the pickers and keys come back unless the views are
                // already gone.
                if (mTickView != null) timerStopVisibility();
            }
        }.start();
    }

    /** hh:mm:ss and the dial, e.g. 3725 s gives 01:02:05. */
    private void showLeft(int seconds) {
        mTimerHourTv.setText(StaticUtils.stringFormat("%02d", seconds / 3600));
        // For example, 3725 / 60 = 62, and 62 % 60 = 2 minutes.
        mTimerMinTv.setText(StaticUtils.stringFormat("%02d", seconds / 60 % 60));
        mTimerSecTv.setText(StaticUtils.stringFormat("%02d", seconds % 60));
        mTickView.setdata(seconds, mDelay);
    }

    private void timerStopVisibility() {
        // Cancelling first keeps a running countdown from switching the layout back.
        if (mCountDownTimer != null) mCountDownTimer.cancel();
        lightTimerStatusStart.setVisibility(View.VISIBLE);
        lightTimerStatusStop.setVisibility(View.GONE);
        lightTimerNumberPickerRl.setVisibility(View.VISIBLE);
        timerLightPicLl.setVisibility(View.VISIBLE);
        lightTimerTickViewRl.setVisibility(View.GONE);
        lightTimerKeyLy.setVisibility(View.VISIBLE);
        lightTimerTurnOnCb.setVisibility(View.VISIBLE);
        lightTimerStatusTv.setVisibility(View.GONE);
        // Gives the dial equal values for time left and whole length.
        mTickView.setdata(1, 1);
    }

    @Override
    public void updateFragmentData(DeviceInfo info) {
        // Only stores the device; the next onResume queries with it.
        mDeviceInfo = info;
    }

    @Override
    public DeviceInfo getPowerPlugInfo() {
        return mDeviceInfo;
    }
}
