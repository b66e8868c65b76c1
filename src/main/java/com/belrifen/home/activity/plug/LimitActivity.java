/*
 * Lets the user choose one of four limit levels, low, medium, high or peak, marked by a tick
 * beside the chosen row, and returns the choice as an int from 0 to 3. The starting level arrives
 * as the "tick" extra. Row clicks, wired by LimitActivity_ViewBinding, move the tick and update
 * the tick field. Only the title bar's right button sends the level back with SETTING_RESULT_CODE.
 */
package com.belrifen.home.activity.plug;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.belrifen.home.R;
import com.belrifen.home.activity.base.BaseActivity;
import com.belrifen.home.view.MyTitleBar;

public class LimitActivity extends BaseActivity {

    ImageView limitLowTick;
    ImageView limitMediumTick;
    ImageView limitHighTick;
    ImageView limitPeakTick;
    int tick = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra means level 0 (low). The tick views must already be bound when this
        // runs.
        tick = getIntent().getIntExtra("tick", 0);
        // A value outside 0 to 3 shows no tick, yet it is still returned unchanged if OK is
        // pressed before any row is clicked.
        switch (tick) {
            case 0:
                limitLowTick.setVisibility(View.VISIBLE);
                break;
            case 1:
                limitMediumTick.setVisibility(View.VISIBLE);
                break;
            case 2:
                limitHighTick.setVisibility(View.VISIBLE);
                break;
            case 3:
                limitPeakTick.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void inits() {
    }

    @Override
    protected void getLayout() {
        setContentView(R.layout.activity_limit);
    }

    @Override
    protected void setTitleBar() {
        MyTitleBar mBar = (MyTitleBar) findViewById(R.id.limit_setting_titleBar);
        mBar.initViewsVisible(true, true, true, true, true, true);
        mBar.setAppTitle(getString(R.string.master_slave));
        mBar.setLeftIcon(R.drawable.selector_back);
        mBar.setRightTitle(getString(R.string.ok));
        mBar.setOnLeftButtonClickListener(new MyTitleBar.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick(View view) {
                // This exit sets no result, so the caller gets the default cancelled result and
                // the chosen level is dropped.
                onBackPressed();
            }
        });
        mBar.setOnRightButtonClickListener(new MyTitleBar.OnRightButtonClickListener() {
            @Override
            public void OnRightButtonClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("tick", tick);
                setResult(PowerPlugDeviceSettingActivity.SETTING_RESULT_CODE, intent);
                onBackPressed();
            }
        });
    }


    /**
     * Shows source and hides the other three, so after any row click exactly one tick is visible.
     */
    private void visible(View source, View tickOne, View tickTwo, View tickThree) {
        source.setVisibility(View.VISIBLE);
        tickOne.setVisibility(View.INVISIBLE);
        tickTwo.setVisibility(View.INVISIBLE);
        tickThree.setVisibility(View.INVISIBLE);
    }


    /**
     * Each row id maps to a level, 0 to 3, in the same order that onCreate uses to show the
     * starting tick.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.limit_low_rl:
                visible(limitLowTick, limitMediumTick, limitHighTick, limitPeakTick);
                tick = 0;
                break;
            case R.id.limit_medium_rl:
                visible(limitMediumTick, limitLowTick, limitHighTick, limitPeakTick);
                tick = 1;
                break;
            case R.id.limit_high_rl:
                visible(limitHighTick, limitLowTick, limitMediumTick, limitPeakTick);
                tick = 2;
                break;
            case R.id.limit_peak_rl:
                visible(limitPeakTick, limitLowTick, limitMediumTick, limitHighTick);
                tick = 3;
                break;
        }
    }
}
