package com.belrifen.home.bean;

import java.io.Serializable;

/**
 * One model that can be added, as the deviceInfo.xml asset lists it.
 */
public class DeviceSnInfo implements Serializable {

    /** The first nine characters of the model's serials. */
    public String mMarkSn;
    /** The model's picture: a drawable name, also with "b" and "_reset" appended. */
    public String imagePath;
    public String deviceName;
    /** The device category whose list shows the model (the DeviceType code of its tile). */
    public int deviceType;
    /** 1 when the model is listed. */
    public int uiShow;
    /** The country group the model is sold in (StaticUtils.getCountry). */
    public int county;

    @Override
    public String toString() {
        return "DeviceSnInfo{" + mMarkSn + ", " + deviceName + ", " + imagePath + "}";
    }
}
