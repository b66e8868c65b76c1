package com.belrifen.home.bean;

import java.io.Serializable;

/**
 * A socket's countdown: the whole delay and the seconds left (0: none runs), and whether the
 * socket then switches on (1) or off.
 */
public class TimerInfo implements Serializable {

    private int delayTime;
    private int surplusTime;
    private int switchX;

    public int getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public int getSurplusTime() {
        return surplusTime;
    }

    public void setSurplusTime(int surplusTime) {
        this.surplusTime = surplusTime;
    }

    public int getSwitchX() {
        return switchX;
    }

    public int getHour() {
        // Not wrapped at 24: 90000 s gives 25.
        return surplusTime / 3600;
    }

    public int getMinutes() {
        // 3725 s gives 1 h, 2 min, 5 s.
        return surplusTime / 60 % 60;
    }

    public int getSeconds() {
        return surplusTime % 60;
    }
}
