package com.belrifen.home.listener;

import com.belrifen.home.bean.DeviceInfo;

import java.util.List;

/**
 * Hears each new state of the main screen's device list.
 */
public interface DeviceListListener {

    /**
     * Called with the whole list each time it changes.
     */
    void setDevices(List<DeviceInfo> devices);
}
