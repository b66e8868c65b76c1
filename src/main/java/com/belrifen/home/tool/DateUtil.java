package com.belrifen.home.tool;

import java.text.SimpleDateFormat;
import java.util.Calendar;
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
        // Truncated: 119 seconds apart gives 1.
        return Math.abs(two.getTime() - one.getTime()) / 60000;
    }

    /**
     * A file name of the current time to the millisecond, with the extension.
     */
    public static String getFileNameWithTime(String extension) {
        // Locale.ENGLISH keeps the digits ASCII whatever the phone's language.
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.ENGLISH).format(new Date()) + "." + extension;
    }

    /**
     * Day of the week, 1 Sunday to 7 Saturday.
     */
    public static int getWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.SUNDAY is 1 and Calendar.SATURDAY is 7.
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Today at the given hour of the day, e.g. 6.5 gives 06:30.
     */
    public static Calendar calculateSunriseAndSunSet(double hours) {
        Calendar calendar = Calendar.getInstance();
        // Rounds to whole minutes first, so 6.999 gives 07:00, not 06:59; 24 or more rolls into
        // tomorrow, as Calendar is lenient.
        int minutes = (int) Math.round(hours * 60);
        calendar.set(Calendar.HOUR_OF_DAY, minutes / 60);
        calendar.set(Calendar.MINUTE, minutes % 60);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
