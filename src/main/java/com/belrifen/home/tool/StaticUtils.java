package com.belrifen.home.tool;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import com.belrifen.home.R;
import com.belrifen.home.constant.SensorType;
import com.belrifen.home.dialog.CustomDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Small helpers shared by the screens.
 */
public class StaticUtils {

    /**
     * The animation of a screen coming in.
     */
    public static void enterAnimation(Activity activity) {
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * The animation of a screen leaving.
     */
    public static void exitAnimation(Activity activity) {
        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    public static String stringFormat(String format, Object... args) {
        return String.format(Locale.ENGLISH, format, args);
    }

    public static SimpleDateFormat dateFormat(String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH);
    }

    @SuppressWarnings("unchecked")
    public static <T> T cast(Object object) {
        return (T) object;
    }

    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Whether this device can place a phone call.
     */
    public static boolean isCall(Activity activity) {
        return activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    /**
     * A message with one OK button that closes it.
     */
    public static void showCustomDialog(Activity activity, int message) {
        showCustomDialog(activity, activity.getString(message));
    }

    public static void showCustomDialog(Activity activity, String message) {
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss());
        builder.create().show();
    }

    /**
     * A sensor's name, or when it has none the name of its type; a button whose state is 1 is a
     * door bell.
     */
    public static String getSensorName(Context context, int twoID, String name, int state) {
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        switch (twoID) {
            case SensorType.MOTION:
                return context.getString(R.string.motion_sensor);
            case SensorType.DOOR:
                return context.getString(R.string.door_sensor);
            case SensorType.SMOKE:
                return context.getString(R.string.smoke_sensor);
            case SensorType.FLOOD:
                return context.getString(R.string.flood_sensor);
            case SensorType.BUTTON:
                return context.getString(state == 1 ? R.string.door_bell : R.string.smart_button);
            case SensorType.HUMIDITY:
            case SensorType.HUMIDITY_PROBE:
                return context.getString(R.string.humid_sensor);
            case SensorType.REMOTE_CONTROL:
                return context.getString(R.string.remote_control);
            case SensorType.SMART_BULB:
                return context.getString(R.string.smart_bulb);
            case SensorType.STROBE_SIREN:
                return context.getString(R.string.strobe_siren);
            default:
                return context.getString(R.string.unknown_device);
        }
    }

    /**
     * The text with its last suffixLength characters (a unit) in the smaller size, in sp.
     */
    public static Spannable changeFontSize(int size, String text, int suffixLength, Context context) {
        SpannableString span = new SpannableString(text);
        int px = (int) (size * context.getResources().getDisplayMetrics().scaledDensity);
        span.setSpan(new AbsoluteSizeSpan(px), text.length() - suffixLength, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * Seconds since 1970 as a date text of the pattern.
     */
    public static String timesDate(int seconds, String pattern) {
        return dateFormat(pattern).format(new Date(seconds * 1000L));
    }

    /**
     * The hours that daylight saving time adds now, 0 outside it.
     */
    public static int getDaylightZeon() {
        TimeZone zone = TimeZone.getDefault();
        return zone.inDaylightTime(new Date()) ? zone.getDSTSavings() / 3600000 : 0;
    }
}
