/*
 * Holds app-wide constants and shared mutable state: server addresses (some overridable by system
 * properties), device hotspot name prefixes, firmware versions per device family and pairing
 * method, UDP ports and light modes. isBelrifenDevice and deviceType classify serials by prefix.
 * getNewVer and getUpdateFirmware decode a serial through DeviceUtil, then map its family, pairing
 * type and location code to the newest firmware version and the raw firmware resource to flash.
 * The login helpers map share SDK platform names to a prefix and a badge drawable. Public static
 * non-final fields such as SERVER_URL, sharedPreferences, colorlist and sScenelight are one
 * process-wide copy shared by every caller.
 */
package com.belrifen.home.lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.google.GooglePlus;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.belrifen.home.R;
import com.belrifen.home.constant.device.DeviceUtil;

import java.util.ArrayList;

/***
 * 常量类
 */
public class Config {

    // The setting "belrifen.cloud" points the app at another cloud, such as the stand-in on this
    // machine.
    public static final String MAIN_SERVER_URL = System.getProperty("belrifen.cloud", "https://server.vendor.example/services/ajax.html");

    /**
     * Fixed UDP host name; unlike the HTTP server and probe host it has no system-property
     * override.
     */
    public static final String MAIN_SERVER_URL_UDP = "server.vendor-udp.example";
    // The setting "belrifen.probe" points the network check (DetectNetworkActivity) at another
    // server's UDP probe ports, such as the stand-in on this machine.
    public static final String DETECT_NETWORK_HOST = System.getProperty("belrifen.probe", "server-a.example");
    public static final String POWER_PLUG = "Belrifen-Plug";
    public static final String POWER_STRIP = "Belrifen-Strip";
    // SmartBulb-xxx
    public static final String AP_BULB = "SmartBulb-";
    // SmartStrip-xxx
    public static final String AP_STRIP = "SmartStrip-";
    // LightStrip-Cxxx
    public static final String AP_LIGHT_STRIP = "LightStrip-";
    // SmartSense-Bxxx
    public static final String AP_SENSE = "SmartSense-";
    // SmartPlug
    public static final String AP_PLUG = "SmartPlug";


    /**
     * Returned by getNewVer when the pairing type is 0 for families 101 and 102.
     */
    public static final float AP_PLUG_VERSION_ONE = 3.29f;

    public static final float AP_PLUG_VERSION_SIX = 3.49f;
    public static final float AP_MELODY_LIGHT_VERSION = 3.5f;

    /**
     * Several entries below are 0f, so getNewVer returns 0f for those combinations, the same value
     * it returns for unknown families.
     */
    private static final float EASY_LINK_PLUG_VERSION_ONE = 0f;

    private static final float SMART_LINK_PLUG_VERSION_ONE = 5.05f;

    /**
     * Chosen for family 101 with pairing type 2 only when the location code is 4.
     */
    private static final float EASY_LINK_PLUG_VERSION_ONE_VERSION_8_LOCATION_4 = 5.07f;
    private static final float EASY_LINK_PLUG_VERSION_FOUR_7_LOCATION_1 = 0f;
    private static final float EASY_LINK_PLUG_VERSION_FOUR = 5.07f;

    private static final float EASY_LINK_PLUG_VERSION_TWO = 0f;

    private static final float EASY_LINK_POWER_SWITCH_VERSION_ONE = 0f;

    private static final float EASY_LINK_PLUG_VERSION_SIX = 5.12f;


    private static final float SMART_LINK_PLUG_VERSION_SIX = 5.0f;

    private static final float EASY_LINK_BULB_VERSION_RGB = 0f;
    private static final float EASY_LINK_BULB_VERSION = 5.06f;


    private static final float EASY_LINK_BULB_VERSION_STRIP = 5.06f;

    public static final float UDP_CONTROL_VERSION = 5.0f;

    public static final float PLC_SMART_SENSOR_VERSION = 2.05f;

    public static final float PLC_PLUG_VERSION = 3.20f;

    private static final float SMART_LINK_SENSOR_VERSION_9_LOCATION_1 = 6.06f;

    private static final float SMART_LINK_SENSOR_VERSION_9_LOCATION_2 = 6.06f;

    private static final float EASY_LINK_SENSOR_VERSION = 0f;

    public static final int CMD_SET_EFF = 0x03f6;

    /**
     * Shared color list; each new entry starts white with br 200.
     */
    public static ArrayList<colorlist> colorlist = new ArrayList<colorlist>();
    public static final String DEVICE_INFO_XML = "deviceInfo.xml";

    public static final String MELODY_LIGHT = "MelodyLight";

    /**
     * color 颜色 br 亮度
     */
    public static class colorlist {

        public int color = Color.WHITE;
        public int br = 200;
    }

    public static final String CROP_CACHE_FOLDER = "BelrifenHome";

    public static String BD_PUSH_CHANNEL_ID = "BdPushChannelId";

    public static String JPUSH_CHANNEL_ID = "JPushChannelId";

    public static String BD_PUSH_USER_ID = "BdPushUserId";

    /**
     * Null until assigned elsewhere; savepath does nothing while it is null.
     */
    public static SharedPreferences sharedPreferences = null;

    /**
     * Starts as the four-letter text "null", not a null reference, so null checks will not detect
     * the unset state.
     */
    public static String picpath = "null";

    public static boolean isQueryLoginKey = false;
    public static final int UDP_PORT1 = 5000;
    public static final int UDP_PORT = 8888;
    public static final int UDP_PORT3 = 8890;
    // The setting "belrifen.lan" points the broadcasts at another address, such as this machine.
    public static final String UDP_URL = System.getProperty("belrifen.lan", "255.255.255.255");

    public static boolean isLocalMode = false;

    // server url
    public static String SERVER_URL = MAIN_SERVER_URL;

    public static final int REGISTER_OEM = 1;

    public static ViewGroup.LayoutParams clrlay;

    public static Handler colorHandler = null;

    public static Handler colorChooseHandler = null;

    /**
     * Writes key "picpath" synchronously with commit; it does not update the picpath field.
     */
    public static void savepath(String filename) {
        if (null != Config.sharedPreferences) {
            SharedPreferences.Editor editor = Config.sharedPreferences.edit();
            editor.putString("picpath", filename);
            editor.commit();
        }
    }

    /**
     * Single shared instance; every field starts empty or zero.
     */
    public static Scenelight sScenelight = new Scenelight();

    public static class Scenelight {

        public String addr = "";
        public int scenemode = 0;
        public int color = 0;
        public int br = 0;
        public int style = 0;
        public int x = 0;
        public int y = 0;
        public int tempColor = 0;
    }

    /**
     * Holds one of the MODE_ values 0 to 4 below, starting at MODE_COLOR.
     */
    public static int WIFI_LIGHT_MODE = 0;
    public static final int MODE_COLOR = 0;
    public static final int MODE_SUNLIGHT = 1;
    public static final int MODE_RANDOM_LIGHT = 2;
    public static final int MODE_CANDLE_LIGHT = 3;
    public static final int MODE_BURST_LIGHT = 4;


    /**
     * Serials of four characters or fewer are rejected before substring, so substring(0, 3) cannot
     * fail. Otherwise the serial is accepted on one of five three-letter prefixes, an "_admin"
     * suffix or "CMW" anywhere, e.g. "SWP1234" and "XX_admin" pass, "ABCD" fails. A null serial
     * throws NullPointerException.
     */
    public static boolean isBelrifenDevice(String sn) {
        if (sn.length() <= 4) {
            return false;
        } else {
            String type = sn.substring(0, 3);
            if (("SWP".equals(type) || "SWW".equals(type) || "SRP".equals(type)
                    || "SRW".equals(type) || "SPW".equals(type)
                    || sn.endsWith("_admin") || sn.contains("CMW"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Two-stage mapping: the first four characters become an internal code, then the code becomes
     * a family number, e.g. "SRW2x" gives 5 then 2, and an unknown prefix gives -1 then 100.
     */
    public static int deviceType(String sn) {
        int snType = -1;
        // Throws StringIndexOutOfBoundsException for serials shorter than four characters; unlike
        // isBelrifenDevice there is no length check.
        String subSn = sn.substring(0, 4);
        switch (subSn) {
            case "SWP1":
                snType = 0;
                break;
            case "SWW1":
                snType = 1;
                break;
            case "SWP6":
                snType = 2;
                break;
            case "SWW6":
                snType = 3;
                break;
            case "SRP1":
                snType = 6;
                break;
            case "SRW1":
                snType = 4;
                break;
            case "SRW2":
                snType = 5;
                break;
            case "SPW1":
                snType = 7;
                break;
            default:
                break;
        }
        // Groups: SWP1 and SWW1 give 1, SWP6 and SWW6 give 6, SRP1, SRW1 and SRW2 give 2, and SPW1
        // gives 3.
        switch (snType) {
            case 0:
            case 1:
                return 1;
            case 2:
            case 3:
                return 6;
            case 4:
            case 5:
            case 6:
                return 2;
            case 7:
                return 3;
        }
        return 100;
    }

    public static float getNewVer(String sn) {
        int snType = DeviceUtil.Companion.getDeviceType(sn);
        int type = DeviceUtil.Companion.getDeviceAddNetType(sn);
        int pcbVer = DeviceUtil.Companion.getDeviceHardwareVersion(sn);
        int Location = DeviceUtil.Companion.getDeviceAddNetTypeCode(sn);
        boolean isnowatt = DeviceUtil.Companion.isNoWattChip(sn);
        // Type 0, 1 and 2 select the AP_, SMART_LINK_ and EASY_LINK_ constants. A family 101
        // serial with another type drops through 102's checks into 103, e.g. type 3, location 4
        // and a watt chip returns 5.07f.
        switch (snType) {
            case 101:
                if (type == 0) {
                    return AP_PLUG_VERSION_ONE;
                } else if (type == 1) {
                    return SMART_LINK_PLUG_VERSION_ONE;
                } else if (type == 2) {
                    if (Location == 4) {
                        return EASY_LINK_PLUG_VERSION_ONE_VERSION_8_LOCATION_4;
                    } else {
                        return EASY_LINK_PLUG_VERSION_ONE;
                    }
                }
                // falls through
            case 102:
                if (type == 0) {
                    return AP_PLUG_VERSION_SIX;
                } else if (type == 1) {
                    return SMART_LINK_PLUG_VERSION_SIX;
                } else if (type == 2) {
                    return EASY_LINK_PLUG_VERSION_SIX;
                }
                // falls through
            case 103:
                // Only location code 4 with a watt chip gets 5.07f; all other 103 cases return 0f.
                if (Location == 4 && !isnowatt) {
                    return EASY_LINK_PLUG_VERSION_FOUR;
                }
                return EASY_LINK_PLUG_VERSION_FOUR_7_LOCATION_1;
            case 104:
                return EASY_LINK_PLUG_VERSION_TWO;
            // Type 1 gives 6.06f, type 2 gives 0f, and any other type gives 3.5f.
            case 201:
                if (type == 1) {
                    return SMART_LINK_SENSOR_VERSION_9_LOCATION_1;
                } else if (type == 2) {
                    return EASY_LINK_SENSOR_VERSION;
                }
                return AP_MELODY_LIGHT_VERSION;
            case 301:
                return AP_MELODY_LIGHT_VERSION;
            case 302:
                return EASY_LINK_BULB_VERSION_STRIP;
            case 303:
                return EASY_LINK_BULB_VERSION;
            case 501:
                return 0f;

        }
        // Unknown families return 0f, the same as family 501.
        return 0f;
    }

    /**
     * Same decoding as getNewVer, but returns a raw resource id. 104 and unknown families return
     * 0, which is never a valid resource id, so callers must treat 0 as no firmware file.
     */
    public static int getUpdateFirmware(String sn) {
        int snType = DeviceUtil.Companion.getDeviceType(sn);
        int type = DeviceUtil.Companion.getDeviceAddNetType(sn);
        int pcbVer = DeviceUtil.Companion.getDeviceHardwareVersion(sn);
        int Location = DeviceUtil.Companion.getDeviceAddNetTypeCode(sn);
        boolean isnowatt = DeviceUtil.Companion.isNoWattChip(sn);
        switch (snType) {
            // Family 101 with an unmatched type falls into 102, and 102 always returns, so 103's
            // case is never reached by fall-through. Unlike getNewVer, 101 with type 2 ignores the
            // location code.
            case 101:
                if (type == 0) {
                    return R.raw.ap_switch1;
                } else if (type == 1) {
                    return R.raw.smartlink_switch1;
                } else if (type == 2) {
                    return R.raw.easylink_switch1_8_location_4;
                }
                // falls through
            case 102:
                if (type == 0) {
                    return R.raw.ap_switch6;
                } else if (type == 1) {
                    return R.raw.smartlink_switch6;
                } else if (type == 2) {
                    return R.raw.easylink_switch6;
                }
                return R.raw.easylink_switch4;
            case 103:
                return R.raw.easylink_switch4;
            case 104:
                return 0;
            case 105:
                return R.raw.plcswitch1;
            case 106:
                return R.raw.plcswitch6;
            case 201:
                if (type == 1) {
                    // Hardware version 2 selects the location-2 image; any other value selects
                    // location 1.
                    return pcbVer == 2 ? R.raw.smartlink_sensor_9_location_2 : R.raw.smartlink_sensor_9_location_1;
                }
                return R.raw.ap_musiclight;
            case 301:
                return R.raw.ap_musiclight;
            case 302:
                return R.raw.easylink_smart_strip;
            case 303:
                return R.raw.easylink_smart_bulb;
            case 304:
                return R.raw.plcswitch1;
            case 501:
                return R.raw.plcswitch1;
            default:
                return 0;
        }
    }

    /**
     * Returns a three-character prefix per share SDK platform and an empty string for any other
     * name; a null platform throws NullPointerException.
     */
    public static String getPlatformName(String platform) {
        if (platform.equals(QQ.NAME)) {
            return "qq_";
        } else if (platform.equals(GooglePlus.NAME)) {
            return "gg_";
        } else if (platform.equals(Wechat.NAME)) {
            return "wh_";
        } else if (platform.equals(Facebook.NAME)) {
            return "fb_";
        }
        return "";
    }

    /**
     * Callers should pass one of the four platform names; otherwise resId is still 0 when it
     * reaches getDrawable.
     */
    public static void setPhotoAngle(Context mContext, String platform, ImageView platform_logo) {
        Drawable angle = null;
        int resId = 0;
        if (platform.equals(QQ.NAME)) {
            resId = R.drawable.angle_qq;
        } else if (GooglePlus.NAME.equals(platform)) {
            resId = R.drawable.angle_google;
        } else if (Wechat.NAME.equals(platform)) {
            resId = R.drawable.angle_wechat;
        } else if (Facebook.NAME.equals(platform)) {
            resId = R.drawable.angle_facebook;
        }
        angle = mContext.getResources().getDrawable(resId);
        platform_logo.setImageDrawable(angle);
    }
}
