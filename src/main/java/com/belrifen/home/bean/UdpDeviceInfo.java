package com.belrifen.home.bean;

/**
 * A device that answered the LAN discovery (Gson, from the answer's "data"); url is the address
 * the answer came from.
 */
public class UdpDeviceInfo {

    /** The account the device is bound to; empty when it is not bound yet. */
    private String regid;
    private String sn;
    private String url;

    public String getRegid() {
        return regid;
    }

    public String getSn() {
        return sn;
    }

    public String getUrl() {
        return url;
    }
}
