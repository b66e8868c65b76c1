package com.belrifen.home.bean;

import java.io.Serializable;

/**
 * A device as it answers the LAN discovery packet; url is the address the answer came from.
 */
public class UdpDeviceInfo implements Serializable {

    private String sn;
    private String name;
    private String ver;
    private String regid;
    private String url;
    // a sensor's readings
    private String temperature;
    private String humidity;
    private String pressure;

    public String getSn() {
        return sn;
    }

    public String getName() {
        return name;
    }

    public String getVer() {
        return ver;
    }

    public String getRegid() {
        return regid;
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
