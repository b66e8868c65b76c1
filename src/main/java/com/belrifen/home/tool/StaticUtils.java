package com.belrifen.home.tool;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.content.res.Resources;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Xml;

import com.belrifen.home.R;
import com.belrifen.home.bean.DeviceSnInfo;
import com.belrifen.home.dialog.CustomDialog;
import com.belrifen.home.lib.Config;
import com.belrifen.home.tool.logger.ILogger;
import com.belrifen.home.activity.base.MyApplication;
import com.belrifen.home.bean.DeviceInfo;
import com.belrifen.home.bean.UserInfo;
import com.belrifen.home.constant.SensorType;
import com.belrifen.home.dialog.CustomDialog;
import com.lidroid.xutils.exception.DbException;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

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
        // Locale.ENGLISH keeps the digits ASCII in strings sent to the devices.
        return String.format(Locale.ENGLISH, format, args);
    }

    public static SimpleDateFormat dateFormat(String pattern) {
        // A new format each call, since SimpleDateFormat cannot be shared between threads and the
        // search threads use these.
        return new SimpleDateFormat(pattern, Locale.ENGLISH);
    }

    @SuppressWarnings("unchecked")
    public static <T> T cast(Object object) {
        // Unchecked: a wrong T fails where the caller assigns the result, not here.
        return (T) object;
    }

    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package should always be found; the empty text is only the fallback.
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
     * The text with its last end characters (a decimal or a unit) at size px.
     */
    public static Spannable changeFontSize(int size, String text, int end) {
        SpannableString span = new SpannableString(text);
        // The start is clamped at 0, so an end longer than the text sizes the whole text; "23.5"
        // with end 2 sizes ".5".
        span.setSpan(new AbsoluteSizeSpan(size), Math.max(0, text.length() - end), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * The drawable of that name, or 0.
     */
    public static int getIdByName(String name) {
        Context context = MyApplication.getInstance();
        // getIdentifier gives 0 for an unknown name.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /**
     * A local date and time (month 1-12) as the devices count time: local wall-clock seconds
     * since 1970.
     */
    public static int getDstOffsetTime(int year, int month, int day, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        // Cleared first so the milliseconds are 0, not those of now.
        calendar.clear();
        calendar.set(year, month - 1, day, hour, minute, second);
        long millis = calendar.getTimeInMillis();
        // Adds the zone's offset at that instant, daylight saving included; in UTC+2 that adds
        // 7200 seconds, so the result counts local time as if it were UTC.
        return (int) ((millis + TimeZone.getDefault().getOffset(millis)) / 1000);
    }

    private static long lastClickTime;

    /**
     * Whether this click comes less than half a second after the last one.
     */
    public static boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        // The mark is shared by all screens; a click refused here does not move it, so the half
        // second counts from the last accepted click.
        if (now - lastClickTime < 500) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * Forgets the socket icons chosen for the device, as after a factory reset.
     */
    public static void removeIconName(Context context, DeviceInfo info) {
        // The larger of the two lists, so every port's saved name goes; the keys are the serial,
        // the port index and "name".
        int ports = Math.max(info.getPname().size(), info.getPowerPlugInfo().getpIconNameList().size());
        for (int i = 0; i < ports; i++) {
            Preferences.removeParam(context, info.getSn() + i + "name");
        }
    }

    /**
     * The height of the status bar in pixels, 0 if unknown.
     */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // An identifier of 0 means the platform has no such dimension.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * The phone's time zone offset in hours, as the camera screens name it; the cameras keep UTC.
     */
    public static int getZoneOff1() {
        // The same as getZoneOff.
        return getZoneOff();
    }

    public static boolean isSDCardValid() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static void creatFolder(File folder) {
        if (!folder.exists()) {
            // mkdirs also makes the missing parent folders.
            folder.mkdirs();
        }
    }

    /**
     * A swatch of the colour with rounded corners.
     */
    public static GradientDrawable changeToCorner(int color, Context context) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // 8 dp in pixels: a density of 3 gives 24 px.
        drawable.setCornerRadius(8 * context.getResources().getDisplayMetrics().density);
        return drawable;
    }

    /**
     * Local seconds back to "yyyy-MM-dd HH:mm".
     */
    public static String getRealTime(int seconds) {
        SimpleDateFormat format = dateFormat("yyyy-MM-dd HH:mm");
        // UTC, because the seconds already hold local wall-clock time (see getDstOffsetTime); the
        // phone's zone would add the offset twice.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(seconds * 1000L);
    }

    /**
     * Reads the models of an asset such as deviceInfo.xml: one <device> element a model.
     */
    public static List<DeviceSnInfo> parse(Context context, String fileName) {
        List<DeviceSnInfo> list = new ArrayList<>();
        try (InputStream in = context.getAssets().open(fileName)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "device".equals(parser.getName())) {
                    DeviceSnInfo info = new DeviceSnInfo();
                    info.mMarkSn = parser.getAttributeValue(null, "sn");
                    info.imagePath = parser.getAttributeValue(null, "image");
                    info.deviceName = parser.getAttributeValue(null, "name");
                    // A missing or non-numeric attribute throws, which ends the parse but keeps
                    // the models read so far.
                    info.deviceType = Integer.parseInt(parser.getAttributeValue(null, "type"));
                    info.uiShow = Integer.parseInt(parser.getAttributeValue(null, "show"));
                    info.county = Integer.parseInt(parser.getAttributeValue(null, "county"));
                    list.add(info);
                }
            }
        } catch (Exception e) {
            // A missing asset or bad XML gives the models read before the failure, possibly none.
            ILogger.e(e);
        }
        return list;
    }

    /**
     * The drawable of that name, or 0.
     */
    public static int setBackGroundResource(String name) {
        try {
            // The name must be the exact name of an R.drawable field.
            return R.drawable.class.getField(name).getInt(null);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The country group of the phone's region, as the models' "county": 1 North America, 0 the rest.
     */
    public static int getCountry(Resources resources) {
        String country = resources.getConfiguration().locale.getCountry();
        // The United States and Canada give 1.
        return "US".equals(country) || "CA".equals(country) ? 1 : 0;
    }

    /**
     * The broadcast address of the Wi-Fi network the phone is on; without one, the setting
     * Config.UDP_URL.
     */
    public static String getIP(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcp = wifi == null ? null : wifi.getDhcpInfo();
        // An ipAddress of 0 means no Wi-Fi connection.
        if (dhcp == null || dhcp.ipAddress == 0) {
            return Config.UDP_URL;
        }
        int broadcast = (dhcp.ipAddress & dhcp.netmask) | ~dhcp.netmask;
        // The top byte is shifted without sign, so it never turns negative.
        return (broadcast & 0xff) + "." + (broadcast >> 8 & 0xff) + "." + (broadcast >> 16 & 0xff) + "." + (broadcast >>> 24);
    }

    /**
     * The name of the Wi-Fi network the phone is on, without quotes.
     */
    public static String getSSid(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String ssid = wifi == null || wifi.getConnectionInfo() == null ? null : wifi.getConnectionInfo().getSSID();
        // The platform puts the name in double quotes when it is readable text; those quotes are
        // removed.
        return ssid == null ? "" : ssid.replace("\"", "");
    }

    /**
     * The phone's time zone offset in whole hours.
     * The accounts saved on this phone, in the order they were first saved.
     */
    public static List<UserInfo> getUserCount(Context context) {
        try {
            List<UserInfo> list = MyApplication.dbUtils.findAll(UserInfo.class);
            // A null result and a database error both give an empty list.
            return list == null ? new ArrayList<>() : list;
        } catch (DbException e) {
            return new ArrayList<>();
        }
    }

    public static boolean matchEmail(String email) {
        return email != null && Pattern.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+", email);
    }

    /**
     * An avatar address as the sign-in services give it, with escaped slashes.
     */
    public static String parseUrl(String url) {
        // Turns each \/ into /.
        return url.replace("\\/", "/");
    }

    /**
     * This phone's time-zone offset from UTC in whole hours.
     */
    public static int getZoneOff() {
        // Integer division drops the minutes: UTC+5:30 gives 5, UTC-3:30 gives -3; daylight saving
        // in force now is included.
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000;
    }

    public static String getCurrentDate() {
        // The phone's zone, with ASCII digits.
        return dateFormat("yyyy-MM-dd").format(new Date());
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
                // state matters only for buttons.
                return context.getString(state == 1 ? R.string.door_bell : R.string.smart_button);
            case SensorType.HUMIDITY:
            // Both humidity types get the same name.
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
        // sp is turned into pixels with scaledDensity, so the size follows the user's font
        // setting. Unlike the other changeFontSize, the start is not clamped, so suffixLength must
        // not exceed the text's length.
        int px = (int) (size * context.getResources().getDisplayMetrics().scaledDensity);
        span.setSpan(new AbsoluteSizeSpan(px), text.length() - suffixLength, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * Seconds since 1970 as a date text of the pattern.
     */
    public static String timesDate(int seconds, String pattern) {
        // 1000L makes the product a long; in int, seconds * 1000 overflows past about 24 days. The
        // result is in the phone's zone, unlike getRealTime.
        return dateFormat(pattern).format(new Date(seconds * 1000L));
    }

    /**
     * The hours that daylight saving time adds now, 0 outside it.
     */
    public static int getDaylightZeon() {
        TimeZone zone = TimeZone.getDefault();
        // A zone that saves one hour gives 1 while daylight saving is in force.
        return zone.inDaylightTime(new Date()) ? zone.getDSTSavings() / 3600000 : 0;
    }

    /**
     * The picture of a device: that of the model whose serials start as its serial does; 0 for
     * none.
     */
    public static int getDeviceIcon(String sn, List<DeviceSnInfo> deviceSnInfos) {
        for (DeviceSnInfo info : deviceSnInfos) {
            // The first model in list order whose prefix matches wins, so a shorter prefix listed
            // earlier hides a longer one.
            if (sn != null && info.mMarkSn != null && sn.startsWith(info.mMarkSn)) {
                return setBackGroundResource(info.imagePath);
            }
        }
        return 0;
    }
}
