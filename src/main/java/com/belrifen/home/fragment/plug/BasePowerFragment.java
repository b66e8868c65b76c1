package com.belrifen.home.fragment.plug;

import com.belrifen.home.bean.DeviceInfo;
import com.belrifen.home.fragment.base.BaseFragment;

/**
 * A tab of a device's main screen. The screen hands each tab the device when it is shown and takes
 * it back, with the tab's changes, when the user leaves the tab.
 */
public abstract class BasePowerFragment extends BaseFragment {

    /** May come before the tab has its views. */
    public abstract void updateFragmentData(DeviceInfo info);

    /**
     * Hands back the device with this tab's changes.
     */
    public abstract DeviceInfo getPowerPlugInfo();
}
