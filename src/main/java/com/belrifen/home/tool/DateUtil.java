package com.belrifen.home.tool;

import java.util.Date;

/**
 * Date arithmetic.
 */
public class DateUtil {

    /**
     * Whole minutes between two times, whichever comes first.
     */
    public static long getBetWeenMinute(Date one, Date two) {
        return Math.abs(two.getTime() - one.getTime()) / 60000;
    }
}
