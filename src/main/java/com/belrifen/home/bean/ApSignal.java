package com.belrifen.home.bean;

/**
 * One Wi-Fi network that a device in access-point mode can see.
 */
public class ApSignal {

    private final String ssid;
    private final int security;

    /**
     * Both fields are fixed at construction, and the class has no setters.
     */
    public ApSignal(String ssid, int security) {
        this.ssid = ssid;
        this.security = security;
    }

    public String getSsid() {
        return ssid;
    }

    public int getSecurity() {
        return security;
    }
}
