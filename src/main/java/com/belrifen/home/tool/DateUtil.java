package com.belrifen.home.tool;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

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

    /**
     * A file name of the current time to the millisecond, with the extension.
     */
    public static String getFileNameWithTime(String extension) {
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.ENGLISH).format(new Date()) + "." + extension;
    }
}
