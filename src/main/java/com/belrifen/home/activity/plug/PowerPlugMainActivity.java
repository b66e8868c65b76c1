/*
 * Runs the smart plug screen, where four radio buttons switch one content container among power,
 * energy, timer and schedule fragments. onCreate reads a DeviceInfo from the intent, picks the
 * starting tab and calls setChecked then setChoiceItem. Each tab click first pulls the visible
 * fragment's DeviceInfo back through getDeviceInfo and then hands it to the newly shown fragment,
 * so all tabs share one mInfo. Fragments are created on first use and afterwards only hidden or
 * shown.
 */
package com.belrifen.home.activity.plug;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.belrifen.home.R;
import com.belrifen.home.activity.base.BaseActivity;
import com.belrifen.home.bean.DeviceInfo;
import com.belrifen.home.constant.device.DeviceUtil;
import com.belrifen.home.fragment.plug.EnergyFragment;
import com.belrifen.home.fragment.plug.PowerFragment;
import com.belrifen.home.fragment.plug.ScheduleFragment;
import com.belrifen.home.fragment.plug.TimerFragment;
import com.belrifen.home.lib.Config;
import com.belrifen.home.tool.StaticUtils;

/**
 * 智能插座
 */
public class PowerPlugMainActivity extends BaseActivity{
    RadioButton plugPowerFragmentRb;
    RadioButton plugEnergyFragmentRb;
    RadioButton plugTimerFragmentRb;
    RadioButton plugScheduleFragmentRb;
    LinearLayout navigationLy;
    View lineVw;
    private FragmentManager manager;
    DeviceInfo mInfo;
    /**
     * Index of the visible tab (0 power, 1 energy, 2 timer, 3 schedule), written by setChoiceItem
     * and saved under "position".
     */
    int mIndex = 0;
    private PowerFragment mPowerFragment;
    private EnergyFragment mEnergyFragment;
    private TimerFragment mTimerFragment;
    private ScheduleFragment mScheduleFragment;
    private boolean isLine;

    @Override
    protected void setTitleBar() {

    }

    @Override
    protected void getLayout() {
        setContentView(R.layout.activity_power_plug_fragment);
    }

    @Override
    protected void inits() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null extra falls back to an empty DeviceInfo so later getters still have an object to
        // read.
        mInfo = (DeviceInfo) getIntent().getExtras().getSerializable("esi_Device_Info");
        if (mInfo == null) {
            mInfo = new DeviceInfo();
        }
        isLine = mInfo.getLine() == 1 ? true : false;
        manager = getSupportFragmentManager();
        // A recreated activity takes back the fragments the manager restored, so setChoiceItem
        // shows and hides them instead of adding new ones on top.
        mPowerFragment = restoredFragment(PowerFragment.class);
        mEnergyFragment = restoredFragment(EnergyFragment.class);
        mTimerFragment = restoredFragment(TimerFragment.class);
        mScheduleFragment = restoredFragment(ScheduleFragment.class);
        // With isLine false the other three buttons are disabled and the energy tab (1) is forced,
        // so any saved position is ignored.
        if (!isLine) {
            plugPowerFragmentRb.setEnabled(false);
            plugTimerFragmentRb.setEnabled(false);
            plugScheduleFragmentRb.setEnabled(false);
            setChecked(1);
            setChoiceItem(1);
        } else {
           // A fresh start has no saved state, so mIndex keeps its initial 0 and the power tab
           // opens.
           if (savedInstanceState != null) {
               mIndex = savedInstanceState.getInt("position");
           }
           setChecked(mIndex);
           setChoiceItem(mIndex);
        }
        // INVISIBLE keeps the bar's space but removes the buttons, leaving the first chosen tab as
        // the only reachable one.
        if (Config.isLocalMode) {
            lineVw.setVisibility(View.INVISIBLE);
            navigationLy.setVisibility(View.INVISIBLE);
        }
        // GONE removes the energy button and frees its space in the bar.
        if (DeviceUtil.Companion.isHasNoWattPower(mInfo.getSn())){
            plugEnergyFragmentRb.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("position", mIndex);
    }

    public void onClick(View view) {
        // This uses the old mIndex, so edits made on the visible tab carry into the next one.
        // Example: on timer (2), tapping energy copies mTimerFragment's info into mInfo, then
        // setChoiceItem(1) passes it to mEnergyFragment.
        getDeviceInfo(mIndex);
        switch (view.getId()) {
            case R.id.plug_power_fragment_rb:
                setChecked(0);
                setChoiceItem(0);
                break;
            case R.id.plug_energy_fragment_rb:
                setChecked(1);
                setChoiceItem(1);
                break;
            case R.id.plug_timer_fragment_rb:
                setChecked(2);
                setChoiceItem(2);
                break;
            case R.id.plug_schedule_fragment_rb:
                setChecked(3);
                setChoiceItem(3);
                break;

        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * The parameter shadows the field. An index outside 0 to 3 leaves mInfo unchanged.
     */
    public void getDeviceInfo(int mIndex) {
        if (mIndex == 0) {
            mInfo = mPowerFragment.getPowerPlugInfo();
        } else if (mIndex == 1) {
            mInfo = mEnergyFragment.getPowerPlugInfo();
        } else if (mIndex == 2) {
            mInfo = mTimerFragment.getPowerPlugInfo();
        } else if (mIndex == 3) {
            mInfo = mScheduleFragment.getPowerPlugInfo();
        }
    }

    /**
     * Clears all four buttons first, so at most one ends up checked. Positions 0, 2 and 3 are
     * checked only when isLine is true.
     */
    public void setChecked(int position) {
        plugPowerFragmentRb.setChecked(false);
        plugEnergyFragmentRb.setChecked(false);
        plugTimerFragmentRb.setChecked(false);
        plugScheduleFragmentRb.setChecked(false);
        if (position == 0 && isLine) {
            plugPowerFragmentRb.setChecked(true);
        } else if (position == 1) {
            plugEnergyFragmentRb.setChecked(true);
        } else if (position == 2 && isLine) {
            plugTimerFragmentRb.setChecked(true);
        } else if (position == 3 && isLine) {
            plugScheduleFragmentRb.setChecked(true);
        }
    }

    /**
     * Works inside the caller's transaction, so the hides and the following add or show are
     * committed together.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (mPowerFragment != null) {
            transaction.hide(mPowerFragment);
        }
        if (mEnergyFragment != null) {
            transaction.hide(mEnergyFragment);
        }
        if (mTimerFragment != null) {
            transaction.hide(mTimerFragment);
        }
        if (mScheduleFragment != null) {
            transaction.hide(mScheduleFragment);
        }
    }

    //初始化Fragment
    private void setChoiceItem(int index) {
        FragmentTransaction transaction = manager.beginTransaction();
        hideFragment(transaction);
        switch (index) {
            case 0:
                if (mPowerFragment == null) {
                    mPowerFragment = new PowerFragment();
                    // Only the power fragment receives the intent extras as arguments; the others
                    // get data solely through updateFragmentData.
                    mPowerFragment.setArguments(getIntent().getExtras());
                    transaction.add(R.id.activity_power_plug_fragment_content, mPowerFragment);
                } else {
                    transaction.show(mPowerFragment);
                }
                mPowerFragment.updateFragmentData(mInfo);
                break;
            case 1:
                if (mEnergyFragment == null) {
                    mEnergyFragment = new EnergyFragment();
                    transaction.add(R.id.activity_power_plug_fragment_content, mEnergyFragment);
                } else {
                    transaction.show(mEnergyFragment);
                }
                mEnergyFragment.updateFragmentData(mInfo);
                break;
            case 2:
                if (mTimerFragment == null) {
                    mTimerFragment = new TimerFragment();
                    transaction.add(R.id.activity_power_plug_fragment_content, mTimerFragment);
                } else {
                    transaction.show(mTimerFragment);
                }
                mTimerFragment.updateFragmentData(mInfo);
                break;
            case 3:
                if (mScheduleFragment == null) {
                    mScheduleFragment = new ScheduleFragment();
                    transaction.add(R.id.activity_power_plug_fragment_content, mScheduleFragment);
                } else {
                    transaction.show(mScheduleFragment);
                }
                mScheduleFragment.updateFragmentData(mInfo);
                break;
        }
        // mIndex changes only here, so the next onClick reads from the fragment this call made
        // visible.
        mIndex = index;
        transaction.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key after finishing and running the exit animation,
            // so default back handling does not also run.
            this.finish();
            StaticUtils.exitAnimation(mContext);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
