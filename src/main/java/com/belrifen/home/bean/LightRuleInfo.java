package com.belrifen.home.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One schedule rule of the melody light. A repeating rule keeps its start as minutes of the day in
 * time and has day 0; a one-off rule has time 0 and its start in day, as epoch seconds.
 */
public class LightRuleInfo implements Serializable {

    private int id;
    private int en = 1;
    /**
     * "switch" is a Java keyword, so the field takes another name and keeps the JSON key.
     */
    @SerializedName("switch")
    private int switchX = 1;
    /**
     * 0xffffffff is opaque white, alpha included.
     */
    private int color = 0xffffffff;
    /**
     * 200 is the top of the light's 0..200 brightness range.
     */
    private int br = 200;
    /** Where the colour lies on the colour bar, 0..300. */
    private int point;
    /** Brightening or dimming time in seconds, 0..1800. */
    private int fade;
    /** Index of the alarm sound in Pre_deposit_sounds. */
    private int spk;
    /**
     * Minutes of the day: 420 is 07:00.
     */
    private int time;
    private int day;
    /** Seven flags, Sunday first. */
    private List<Integer> week = new ArrayList<>(Arrays.asList(0, 0, 0, 0, 0, 0, 0));

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getEn() {
        return en;
    }

    public int getSwitchX() {
        return switchX;
    }

    public void setSwitchX(int switchX) {
        this.switchX = switchX;
    }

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

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public int getFade() {
        return fade;
    }

    public void setFade(int fade) {
        this.fade = fade;
    }

    public int getSpk() {
        return spk;
    }

    public void setSpk(int spk) {
        this.spk = spk;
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

    /**
     * The live list: editing it changes the rule.
     */
    public List<Integer> getWeek() {
        return week;
    }
}
