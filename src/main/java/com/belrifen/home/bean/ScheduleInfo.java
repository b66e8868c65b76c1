package com.belrifen.home.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * One schedule rule of a plug. A repeating rule has weekdays (week[7], index 0 Sunday) and its
 * time of day in minutes; a one-off rule has no weekday, time 0 and its moment in day (local
 * wall-clock seconds since 1970). port holds what the rule does to each socket: 0 off, 1 on, 2
 * nothing.
 */
public class ScheduleInfo implements Serializable {

    private int id;
    private int en;
    private int time;
    private int day;
    private int switchX;
    private List<Integer> port = new ArrayList<>();
    private List<Integer> week = new ArrayList<>();
    /** [year, month 1-12, day] and [hour, minute] as shown; filled from the rule on first use. */
    private List<Integer> displayDate = new ArrayList<>();
    private List<Integer> displayTime = new ArrayList<>();

    public int getId() {
        return id;
    }

    public int getEn() {
        return en;
    }

    public void setEn(int en) {
        this.en = en;
    }

    public int getTime() {
        return time;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getSwitchX() {
        return switchX;
    }

    public List<Integer> getPort() {
        return port;
    }

    public List<Integer> getWeek() {
        return week;
    }

    /**
     * Returns the live list. A rule with id, time and day all 0 gives an empty one.
     */
    public List<Integer> getDisplayDate() {
        fillDisplay();
        return displayDate;
    }

    public List<Integer> getDisplayTime() {
        fillDisplay();
        return displayTime;
    }

    /** A stored rule (one with an id or a time) is shown from its time; a new one stays empty. */
    private void fillDisplay() {
        // Filled lists are kept, and an all-zero rule has nothing to show, so both return at once.
        if (!displayTime.isEmpty() || (id == 0 && time == 0 && day == 0)) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        // day is local wall-clock seconds, so reading it in UTC gives the wall-clock fields as
        // they are. day % 86400 of 30600 shows as 08:30.
        if (day != 0) {
            calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            calendar.setTimeInMillis(day * 1000L);
        } else {
            // A repeating rule shows today's date in the phone's zone at its time. time 510 shows
            // as 08:30.
            calendar.set(Calendar.HOUR_OF_DAY, time / 60);
            calendar.set(Calendar.MINUTE, time % 60);
        }
        displayDate.add(calendar.get(Calendar.YEAR));
        // Calendar months are 0-based.
        displayDate.add(calendar.get(Calendar.MONTH) + 1);
        displayDate.add(calendar.get(Calendar.DATE));
        displayTime.add(calendar.get(Calendar.HOUR_OF_DAY));
        displayTime.add(calendar.get(Calendar.MINUTE));
    }
}
