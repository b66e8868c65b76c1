package com.belrifen.home.bean;

/**
 * One weekday of a rule: its label and whether it is chosen (1).
 */
public class WeekInfo {

    /**
     * 1 chosen, 0 not.
     */
    private int check;
    private String name;

    public WeekInfo(int check, String name) {
        this.check = check;
        this.name = name;
    }

    public int getCheck() {
        return check;
    }

    public void setCheck(int check) {
        this.check = check;
    }

    public String getName() {
        return name;
    }
}
