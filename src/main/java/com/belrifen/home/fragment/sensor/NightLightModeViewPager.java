/*
 * A fragment page with a night-light color picker and an on/off checkbox; color picks and switch
 * changes go to the host activity through OnNightLightModeListener. The switch row is painted with
 * the chosen color when on and grey 0xFF888888 when off. onAttach stores the activity.
 * onViewCreated wires the listeners, casts the activity to the listener and registers a receiver
 * for "alertModeStatus" broadcasts, which restore the switch and color. onDestroyView unbinds the
 * views and unregisters the receiver, so the host must implement OnNightLightModeListener and be a
 * SmartSensorMainActivity.
 */
package com.belrifen.home.fragment.sensor;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belrifen.home.R;
import com.belrifen.home.activity.sensor.SmartSensorMainActivity;
import com.belrifen.home.listener.sensor.OnNightLightModeListener;
import com.belrifen.home.tool.Preferences;
import com.belrifen.home.view.sensor.NightLightColorView;

/**
 * 安全防护 - 夜灯模式 - 颜色选择
 */
public class NightLightModeViewPager extends Fragment implements NightLightColorView.OnColorChangeListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Views bound by ButterKnife in onCreateView; usable only between that bind and unbind in
     * onDestroyView.
     */
    @BindView(R.id.color_view)
    NightLightColorView mColorView;
    @BindView(R.id.cb)
    CheckBox mSwitchCb;
    @BindView(R.id.set)
    TextView mSet;
    @BindView(R.id.rl)
    RelativeLayout mSwitchRL;

    /**
     * Host activity set in onAttach; later cast both to the listener and to
     * SmartSensorMainActivity.
     */
    private Context mContext;
    /** 更新选择颜色 */
    private OnNightLightModeListener mLightModeListener;
    /** 切换至当前页面时刷新获取的夜灯状态 */
    private IntentFilter filter;
    /** 切换至当前页面时刷新获取的夜灯状态 */
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("alertModeStatus")) {
                boolean status = intent.getBooleanExtra("NightLightStatus", false);
                mSwitchCb.setChecked(status);

                // Index is stored per device under "night_light_color" plus the serial, e.g.
                // serial "S1" gives key "night_light_colorS1"; defaults to index 3 when nothing is
                // saved.
                int pos = (int) Preferences.getParam(mContext, "night_light_color" + ((SmartSensorMainActivity) mContext).getInfo().getSn(), 3);
                mColorView.setPositon(pos);
                // Cached so later switch toggles repaint with the restored color rather than a
                // stale one.
                showColor = mColorView.getShowColor(pos);
                if (status) {
                    mSwitchRL.setBackgroundColor(showColor);
                } else {
                    mSwitchRL.setBackgroundColor(0xFF888888);
                }
            }
        }
    };
    /** 状态栏背景颜色 */
    private int showColor;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_pager_night_light_mode, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mColorView.setColorChangeListener(this);
        mSwitchCb.setOnCheckedChangeListener(this);
        // Throws ClassCastException if the host activity does not implement
        // OnNightLightModeListener.
        mLightModeListener = (OnNightLightModeListener) mContext;


        filter = new IntentFilter();
        filter.addAction("alertModeStatus");
        // Registered per view; the matching unregister is in onDestroyView, so the two must stay
        // paired.
        mContext.registerReceiver(mBroadcastReceiver, filter);


    }

    /**
     * Callback from the color view: status 99 means toggle, flipping the checkbox and reporting
     * the new state; any other status is a color pick that stores clr, forces the switch on and
     * forwards pos and status. The listener is called explicitly because onCheckedChanged ignores
     * these programmatic changes.
     */
    @Override
    public void setColor(int pos, int nightLightStatus, int clr) {
        if (nightLightStatus == (99)) {
            mSwitchCb.setChecked(!mSwitchCb.isChecked());
            mLightModeListener.onNightLightModeSwitchX(mSwitchCb.isChecked());
            if (mSwitchCb.isChecked()) {
                mSwitchRL.setBackgroundColor(showColor);
            } else {
                mSwitchRL.setBackgroundColor(0xFF888888);
            }
        } else {
            showColor = clr;
            mSwitchRL.setBackgroundColor(clr);
            mSwitchCb.setChecked(true);
            mLightModeListener.onNightLightModeColor(pos, nightLightStatus);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only taps on the box itself are reported; setChecked calls from the receiver and
        // setColor do not reach the listener here.
        if (buttonView.isPressed()) {
            mSwitchRL.setBackgroundColor(isChecked ? showColor : 0xFF888888);
            mLightModeListener.onNightLightModeSwitchX(isChecked);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Unregisters the receiver registered in onViewCreated.
        mContext.unregisterReceiver(mBroadcastReceiver);
    }
}
