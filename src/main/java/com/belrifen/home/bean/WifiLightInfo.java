package com.belrifen.home.bean;

import java.io.Serializable;

/**
 * A bulb's state, as the cloud's getWifiLightState answer gives it (Gson): code 500 when the bulb
 * is offline.
 */
public class WifiLightInfo implements Serializable {

    private int code;
    private String sn;
    private DataBeanX data;

    public int getCode() {
        return code;
    }

    public String getSn() {
        return sn;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX implements Serializable {
        /** 0xAARRGGBB; a top byte of 0x01 means the bulb's own colour. */
        private int color;
        /** Brightness, 0 when off. */
        private int br;

        public int getColor() {
            return color;
        }

        public int getBr() {
            return br;
        }
    }
}
