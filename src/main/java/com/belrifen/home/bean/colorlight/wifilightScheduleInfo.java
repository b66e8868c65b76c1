package com.belrifen.home.bean.colorlight;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A colour bulb's schedule rules as the cloud's queryWifiRule gives them: {code, data{rule[]}}.
 */
public class wifilightScheduleInfo {

    /**
     * Absent from the response leaves this null, so getData() can return null.
     */
    private DataBeanM data;

    public DataBeanM getData() {
        return data;
    }

    public static class DataBeanM {

        /**
         * Starts as an empty list, so a response with no rule key reads as no rules rather than
         * null.
         */
        private List<RuleBean> rule = new ArrayList<>();

        public List<RuleBean> getRule() {
            return rule;
        }

        /**
         * One rule. Repeating rules keep the start as minutes of the day in time, with day 0;
         * one-off rules keep it in day, local seconds, with time 0.
         */
        public static class RuleBean implements Serializable {
            /** hour << 24 | minute << 16 | random, made when the rule is added. */
            private int id;
            /** Kelvin, or 0x01RRGGBB for a colour. */
            private int color;
            private int en;
            /**
             * The JSON key is "switch", a Java keyword, so the field takes another name; the
             * annotation alone ties it to the key.
             */
            @SerializedName("switch")
            private int switchX;
            private int br;
            private int time;
            private int day;
            /** Seconds of fading, 0..1800. */
            private int fade;
            /**
             * week has no initializer, so it is null when the JSON has no week key.
             */
            private int effect;
            /** Seven flags, Sunday first. */
            private List<Integer> week;
            /**
             * DataBean must stay Serializable, since it is a field of this Serializable rule and
             * Java serialization would fail on it otherwise.
             */
            private DataBean data;
            /** [year, month 1..12, day] and [hour, minute] of the start, for the screens. */
            private List<Integer> displayDate = new ArrayList<>();
            private List<Integer> displayTime = new ArrayList<>();

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getColor() {
                return color;
            }

            public void setColor(int color) {
                this.color = color;
            }

            public int getEn() {
                return en;
            }

            public void setEn(int en) {
                this.en = en;
            }

            public int getSwitchX() {
                return switchX;
            }

            public void setSwitchX(int switchX) {
                this.switchX = switchX;
            }

            public int getBr() {
                return br;
            }

            public void setBr(int br) {
                this.br = br;
            }

            public int getTime() {
                return time;
            }

            public void setTime(int time) {
                this.time = time;
            }

            public int getDay() {
                return day;
            }

            public void setDay(int day) {
                this.day = day;
            }

            public int getFade() {
                return fade;
            }

            public void setFade(int fade) {
                this.fade = fade;
            }

            public int getEffect() {
                return effect;
            }

            public void setEffect(int effect) {
                this.effect = effect;
            }

            public List<Integer> getWeek() {
                return week;
            }

            public void setWeek(List<Integer> week) {
                this.week = week;
            }

            /**
             * There is no getter; the place is only set and carried along when the rule is
             * serialized.
             */
            public void setData(DataBean data) {
                this.data = data;
            }

            public List<Integer> getDisplayDate() {
                return displayDate;
            }

            public List<Integer> getDisplayTime() {
                return displayTime;
            }

            /** The bulb's place. */
            public static class DataBean implements Serializable {
                /**
                 * "long" is a Java keyword too, hence longX.
                 */
                @SerializedName("long")
                private double longX;
                private double lat;

                public void setLongX(double longX) {
                    this.longX = longX;
                }

                public void setLat(double lat) {
                    this.lat = lat;
                }
            }
        }
    }
}
