package com.belrifen.home.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A bulb's state, as the cloud's getWifiLightState answer gives it (Gson): {sn, code, data{color,
 * br, effect, switch, data{long, lat}}}; code 500 when the bulb is offline.
 */
public class WifiLightInfo implements Serializable {

    private int code;
    private String sn;
    private DataBeanX data;

    public String getSn() {
        return sn;
    }

    public int getCode() {
        return code;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX implements Serializable {
        /** Kelvin 2700..6500; a top byte of 0x01 means the bulb's own colour 0x01RRGGBB. */
        private int color;
        /** Brightness, 0 when off. */
        private int br;
        /** 0 solid, 1 daylight, 2 colour cycle, 3 candle, 4 strobe. */
        private int effect;
        @SerializedName("switch")
        private int switchx;
        /** The bulb's place, for sunrise and sunset. */
        private DataBean data = new DataBean();

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public int getBr() {
            return br;
        }

        public void setBr(int br) {
            this.br = br;
        }

        public int getEffect() {
            return effect;
        }

        public void setEffect(int effect) {
            this.effect = effect;
        }

        public int getSwitchx() {
            return switchx;
        }

        public void setSwitchx(int switchx) {
            this.switchx = switchx;
        }

        public DataBean getData() {
            return data;
        }
    }

    public static class DataBean implements Serializable {
        @SerializedName("long")
        private double longX;
        private double lat;

        public double getLongX() {
            return longX;
        }

        public double getLat() {
            return lat;
        }
    }
}
