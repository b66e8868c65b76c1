package com.belrifen.home.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A colour bulb's state as the cloud's getWifiLightState gives it: {sn, code, data{color, br,
 * effect, switch, data{long, lat}}}.
 */
public class WifiLightInfo implements Serializable {

    private String sn;
    /** 500 when the bulb is offline. */
    private int code;
    private DataBeanX data = new DataBeanX();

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
        /** Kelvin 2700..6500, or 0x01RRGGBB for a colour. */
        private int color;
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
