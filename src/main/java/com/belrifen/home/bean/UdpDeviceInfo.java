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
    private String name;
    private String ver;
    private String url;
    // a sensor's readings
    private String temperature;
    private String humidity;
    private String pressure;

    public String getRegid() {
        return regid;
    }

    public String getSn() {
        return sn;
    }

    public String getName() {
        return name;
    }

    public String getVer() {
        return ver;
    }

    public String getUrl() {
        return url;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getHumidity() {
        return humidity;
    }

    public String getPressure() {
        return pressure;
    }
}
