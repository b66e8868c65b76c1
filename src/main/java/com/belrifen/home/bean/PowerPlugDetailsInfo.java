/*
 * Holds one socket's name, status, power in mW and icon name for display; the constructor sets all
 * four and there are no setters, only getters.
 */
package com.belrifen.home.bean;

/**
 * One socket's row on the power tab.
 */
public class PowerPlugDetailsInfo {

    private String pName;
    private int status;
    /** mW */
    private int watt;
    private String mIconPname;

    /**
     * Arguments are stored as given, with no check for null or range.
     */
    public PowerPlugDetailsInfo(String pName, int status, int watt, String iconPname) {
        this.pName = pName;
        this.status = status;
        this.watt = watt;
        this.mIconPname = iconPname;
    }

    public String getpName() {
        return pName;
    }

    public int getStatus() {
        return status;
    }

    public int getWatt() {
        return watt;
    }

    public String getmIconPname() {
        return mIconPname;
    }
}
