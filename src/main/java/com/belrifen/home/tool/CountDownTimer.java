package com.belrifen.home.tool;

/**
 * The platform's count-down timer: onTick every interval, onFinish at the end.
 */
public abstract class CountDownTimer extends android.os.CountDownTimer {

    /**
     * Both times are in milliseconds, as the platform's timer takes them.
     */
    public CountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
