package com.belrifen.home.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Random on/off while away: enabled (1), the daily window [hour, minute] to [hour, minute], the
 * weekdays (index 0 Sunday) and the sockets it switches (1 each).
 */
public class RandomGeneratorInfo {

    private int enable;
    /**
     * [hour, minute], so [22, 30] is 22:30. The lists start empty and are edited in place through
     * the getters.
     */
    private List<Integer> startTime = new ArrayList<>();
    private List<Integer> endTime = new ArrayList<>();
    /**
     * Seven flags, index 0 Sunday.
     */
    private List<Integer> week = new ArrayList<>();
    private List<Integer> port = new ArrayList<>();

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public List<Integer> getStartTime() {
        return startTime;
    }

    public List<Integer> getEndTime() {
        return endTime;
    }

    public List<Integer> getWeek() {
        return week;
    }

    public List<Integer> getPort() {
        return port;
    }
}
