package com.belrifen.home.bean;

import java.io.Serializable;

/**
 * A device that answered the LAN discovery (Gson, from the answer's "data"); url is the address
 * the answer came from.
 */
public class UdpDeviceInfo implements Serializable {

    /** The account the device is bound to; empty when it is not bound yet. */
    private String regid;
    private String sn;
    private String url;
    private String name;
    /** Its firmware version, such as "5.05". */
    private String ver;

    public String getRegid() {
        return regid;
    }

    public String getSn() {
        return sn;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getVer() {
        return ver;
    }
}
