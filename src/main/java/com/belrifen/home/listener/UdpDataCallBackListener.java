package com.belrifen.home.listener;

import com.belrifen.home.bean.UdpDeviceInfo;

import java.util.List;

/**
 * Hears the devices that answered one LAN discovery round, on the discovery's thread.
 */
public interface UdpDataCallBackListener {

    /**
     * Runs on the discovery thread; post to the UI thread before touching views.
     */
    void callUdpData(List<UdpDeviceInfo> deviceInfos);

    void socketException();
}
