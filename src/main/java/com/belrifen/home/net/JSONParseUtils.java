package com.belrifen.home.net;

import android.content.Context;

import com.belrifen.home.R;
import com.belrifen.home.bean.LightRuleInfo;
import com.belrifen.home.bean.LightStateInfo;
import com.belrifen.home.activity.base.MyApplication;
import com.belrifen.home.bean.ApSignal;
import com.belrifen.home.bean.DeviceInfo;
import com.belrifen.home.bean.PowerPlugInfo;
import com.belrifen.home.bean.RandomGeneratorInfo;
import com.belrifen.home.bean.SensorDetailsInfo;
import com.belrifen.home.bean.camera.MotionDetectionInfo;
import com.belrifen.home.tool.Preferences;
import com.belrifen.home.tool.Tip;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Reads the cloud's answers: {"code": 200 on success, "data": ...}.
 */
public class JSONParseUtils {

    /**
     * These getters take a null object and give null, "" or 0, as opt* does for a missing key.
     */
    public static JSONObject getJSONObject(JSONObject json, String name) {
        return json == null ? null : json.optJSONObject(name);
    }

    public static String getString(JSONObject json, String name) {
        return json == null ? "" : json.optString(name);
    }

    public static int getInt(JSONObject json, String name) {
        return json == null ? 0 : json.optInt(name);
    }

    /**
     * Whether the answer's code is 200; otherwise tells the user that the setting failed.
     */
    public static boolean isSuccessRequest(Context context, JSONObject json) {
        return isSuccessRequest(context, true, json);
    }

    public static boolean isSuccessRequest(Context context, boolean showToast, JSONObject json) {
        // Only code 200 succeeds. A missing code reads as 0 and fails.
        if (json != null && json.optInt("code") == 200) {
            return true;
        }
        // With a null context nothing is shown, but the result is still false.
        if (showToast && context != null) {
            Tip.showToast(context, R.string.setting_failure);
        }
        return false;
    }

    /**
     * The melody light's state from queryLightState's data.
     */
    public static LightStateInfo parseLightStateInfo(JSONObject json) {
        // A missing "data" gives an info with every field 0, never null.
        JSONObject data = getJSONObject(json, "data");
        LightStateInfo info = new LightStateInfo();
        info.setColor(getInt(data, "color"));
        info.setBr(getInt(data, "br"));
        info.setSwitchX(getInt(data, "switch"));
        info.setSave(getInt(data, "save"));
        info.setDisco(getInt(data, "disco"));
        return info;
    }

    /**
     * The melody light's rules from queryLightRules' data.
     */
    public static List<LightRuleInfo> parseLightRules(JSONObject json) {
        // A missing data or a JSON null gives an empty list, never null: Gson reads "null" as
        // null.
        Object data = json == null ? null : json.opt("data");
        List<LightRuleInfo> list = data == null ? null : new Gson().fromJson(data.toString(), new TypeToken<List<LightRuleInfo>>() {
        }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * The account's devices from a queryDeviceList answer ("data": one object a device); the old
     * list when the answer has none.
     * Puts the sensors of a querySensorInfo answer into the hub's DeviceInfo.
     */
    public static void parseSensorDetailsData(JSONObject json, DeviceInfo info) {
        // The answer's "sn" must match this hub's, or nothing changes.
        parseSensorDetailsData(json, Collections.singletonList(info));
    }

    /**
     * The motion alarms of a camera's getIPCTrigger answer: data [{"time": epoch seconds}, ...].
     */
    public static List<MotionDetectionInfo> parseMontionDetection(JSONObject json) {
        List<MotionDetectionInfo> list = new ArrayList<>();
        JSONArray data = json == null ? null : json.optJSONArray("data");
        for (int i = 0; data != null && i < data.length(); i++) {
            // "time" is kept in epoch seconds, unconverted.
            list.add(new MotionDetectionInfo(data.optJSONObject(i).optInt("time")));
        }
        return list;
    }

    /**
     * Adds the networks of a device's answer, "data": [{"ssid" (URL-encoded), "security"}], to the
     * list; returns the position of the network named ssid, or 0.
     */
    public static int parseApSignalData(String ssid, JSONObject json, List<ApSignal> list) throws JSONException, UnsupportedEncodingException {
        // A missing "data" throws JSONException to the caller. URLDecoder also turns "+" into a
        // space.
        JSONArray data = json.getJSONArray("data");
        int position = 0;
        for (int i = 0; i < data.length(); i++) {
            JSONObject item = data.getJSONObject(i);
            String name = URLDecoder.decode(item.getString("ssid"), "UTF-8");
            if (name.equals(ssid)) {
                // The index counts entries already in the list. With 3 listed and a match at i =
                // 1, it returns 4. The last match wins; no match gives 0, the same as a match at
                // the head.
                position = list.size();
            }
            list.add(new ApSignal(name, item.optInt("security")));
        }
        return position;
    }

    /**
     * The devices of a queryDeviceList answer for one serial ("data": {"url", "list"}), or null.
     */
    public static List<DeviceInfo> parseDeviceLists(JSONObject json) {
        return parseDeviceLists(json, null);
    }

    /**
     * The account's devices from a queryDeviceList answer ("data": one object a device, or
     * {"list": ...} for one serial); the old list when the answer has none.
     */
    public static List<DeviceInfo> parseDeviceLists(JSONObject json, List<DeviceInfo> old) {
        JSONArray array = json == null ? null : json.optJSONArray("data");
        // A one-serial answer nests the array: "data": {"list": [...]}.
        if (array == null && json != null && json.optJSONObject("data") != null) {
            array = json.optJSONObject("data").optJSONArray("list");
        }
        if (array == null) {
            // With no array, the old list comes back; the one-argument form gives null.
            return old;
        }
        List<DeviceInfo> list = new ArrayList<>();
        Gson gson = new Gson();
        for (int i = 0; i < array.length(); i++) {
            list.add(gson.fromJson(array.optJSONObject(i).toString(), DeviceInfo.class));
        }
        return list;
    }

    /**
     * Puts what getNowWatt's answer, {"data": [{"sn", "line", "switch": [..], "watt": [..]}]},
     * says of each plug into the matching device: online or not, its sockets' switch states and
     * power, and the icon the user chose for each socket.
     */
    public static void parsePowerPlugListData(JSONObject json, List<DeviceInfo> list) {
        // Plugs in the answer that are not in the list are skipped.
        JSONArray array = json.optJSONArray("data");
        Context context = MyApplication.getInstance();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject plug = array.optJSONObject(i);
            DeviceInfo info = find(list, plug.optString("sn"));
            if (info != null) {
                info.setLine(plug.optInt("line"));
                PowerPlugInfo plugInfo = info.getPowerPlugInfo();
                // fill clears and refills the plug's own lists, so anyone holding them sees the
                // new values.
                fill(plugInfo.getSwitchX(), plug.optJSONArray("switch"));
                fill(plugInfo.getWatt(), plug.optJSONArray("watt"));
                plugInfo.getpIconNameList().clear();
                // One icon per socket, counted from the "switch" array. The key is sn + port +
                // "name": port 2 reads "<sn>2name", defaulting to "ic_appliance0".
                for (int port = 0; port < plugInfo.getSwitchX().size(); port++) {
                    plugInfo.getpIconNameList().add((String) Preferences.getParam(context, info.getSn() + port + "name", "ic_appliance0"));
                }
            }
        }
    }

    /**
     * A null array leaves the list empty.
     */
    private static void fill(List<Integer> list, JSONArray array) {
        list.clear();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optInt(i));
        }
    }

    /**
     * The sensors of the hub that a querySensorInfo answer names.
     */
    public static void parseSensorDetailsData(JSONObject json, List<DeviceInfo> list) {
        // "sn" sits at the answer's top level, not inside "data". The hub's sensor list is
        // replaced whole.
        DeviceInfo info = find(list, getString(json, "sn"));
        JSONArray array = json == null ? null : json.optJSONArray("data");
        if (info != null && array != null) {
            List<SensorDetailsInfo> sensors = new Gson().fromJson(array.toString(), new TypeToken<List<SensorDetailsInfo>>() {
            }.getType());
            info.getSensorDetailsInfo().setSensorDetailsInfos(sensors);
        }
    }

    /**
     * Returns the first match, or null. Every device in the list needs a non-null sn.
     */
    private static DeviceInfo find(List<DeviceInfo> list, String sn) {
        for (DeviceInfo info : list) {
            if (info.getSn().equals(sn)) {
                return info;
            }
        }
        return null;
    }

    /**
     * The random on/off setting of {"data": {"enable", "startTime", "endTime" (minutes of the day),
     * "week", "port"}}, or null when the device has none.
     */
    public static RandomGeneratorInfo parseGeneratorData(JSONObject json) {
        JSONObject data = getJSONObject(json, "data");
        // "startTime" marks a device that has the setting.
        if (data == null || !data.has("startTime")) {
            return null;
        }
        RandomGeneratorInfo info = new RandomGeneratorInfo();
        info.setEnable(data.optInt("enable"));
        fill(info.getWeek(), data.optJSONArray("week"));
        fill(info.getPort(), data.optJSONArray("port"));
        // Minutes of the day split into hour and minute: 450 becomes [7, 30].
        int start = data.optInt("startTime"), end = data.optInt("endTime");
        info.getStartTime().addAll(Arrays.asList(start / 60, start % 60));
        info.getEndTime().addAll(Arrays.asList(end / 60, end % 60));
        return info;
    }
}
