/*
 * Sets a one-shot timer that turns the bulb on or off. inits reads the WifiLightInfo argument and
 * prepares the hour and minute pickers and the on/off box. onClick turns the pickers into seconds,
 * or 0 for the stop row, and hands that to setTimer. setTimer sends the delay with the phone's
 * local time through RequestClient.setTimer, and once the answer counts as a success it writes the
 * end time into the status text.
 */
package com.belrifen.home.fragment.colorlight;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.api.RequestCallback;
import com.belrifen.home.api.RequestClient;
import com.belrifen.home.bean.WifiLightInfo;
import com.belrifen.home.fragment.base.BaseFragment;
import com.belrifen.home.net.JSONParseUtils;
import com.belrifen.home.tool.StaticUtils;

import java.util.Calendar;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * The timer tab: turns the bulb on or off once the chosen hours and minutes have passed.
 */
public class ColorLightTimerFragment extends BaseFragment implements View.OnClickListener {

    private WifiLightInfo mInfo;
    private NumberPicker mHourNp;
    private NumberPicker mMinNp;
    private CheckBox mTurnOnCb;
    private TextView mStatusTv;

    @Override
    protected View getLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_color_light_timer, container, false);
    }

    @Override
    protected void setTitleBar() {
    }

    @Override
    protected void inits() {
        // The "wifiLightInfo" argument must be set; its data is read two lines below to preset the
        // box.
        mInfo = (WifiLightInfo) getArguments().getSerializable("wifiLightInfo");
        mHourNp = mView.findViewById(R.id.light_timer_hour_np);
        mMinNp = mView.findViewById(R.id.light_timer_min_np);
        // The pickers run 0 to 23 and 0 to 59, so the longest delay is 23 * 3600 + 59 * 60 = 86340
        // seconds.
        mHourNp.setMaxValue(23);
        mMinNp.setMaxValue(59);
        mTurnOnCb = mView.findViewById(R.id.light_timer_on_cb);
        // the timer does the opposite of the bulb's state by default
        mTurnOnCb.setChecked(mInfo.getData().getSwitchx() == 0);
        mStatusTv = mView.findViewById(R.id.light_timer_status_tv);
        mView.findViewById(R.id.light_timer_start_tv).setOnClickListener(this);
        mView.findViewById(R.id.light_timer_stop_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.light_timer_start_tv) {
            // For example, 1 hour 30 minutes gives 3600 + 1800 = 5400 seconds; any other clicked
            // view (the stop row) sends 0.
            setTimer(mHourNp.getValue() * 3600 + mMinNp.getValue() * 60);
        } else {
            setTimer(0);
        }
    }

    /**
     * Sets the bulb's timer to act after delay seconds; 0 clears it.
     */
    private void setTimer(final int delay) {
        final int switchX = mTurnOnCb.isChecked() ? 1 : 0;
        // local seconds, as the devices keep time
        long now = System.currentTimeMillis();
        // Adds the zone offset to UTC milliseconds before dividing, so a phone at UTC+8 sends
        // 28800 more seconds than the plain epoch count.
        int time = (int) ((now + TimeZone.getDefault().getOffset(now)) / 1000);
        RequestClient.setTimer(mContext, mInfo.getSn(), 1, switchX, time, delay, new RequestCallback<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (JSONParseUtils.isSuccessRequest(mContext, response)) {
                    // A zero delay was a cancel, so the end time is wiped instead of shown.
                    if (delay == 0) {
                        mStatusTv.setText("");
                        return;
                    }
                    // The end time is counted from when the answer arrives, not from when the
                    // request left.
                    Calendar end = Calendar.getInstance();
                    end.add(Calendar.SECOND, delay);
                    mStatusTv.setText(getString(switchX == 1 ? R.string.turn_on : R.string.turn_off) + " "
                            + StaticUtils.dateFormat("HH:mm").format(end.getTime()));
                }
            }
        });
    }
}
