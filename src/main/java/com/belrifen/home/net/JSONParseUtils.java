package com.belrifen.home.net;

import android.content.Context;

import com.belrifen.home.R;
import com.belrifen.home.activity.base.MyApplication;
import com.belrifen.home.bean.DeviceInfo;
import com.belrifen.home.bean.PowerPlugInfo;
import com.belrifen.home.bean.RandomGeneratorInfo;
import com.belrifen.home.tool.Preferences;
import com.belrifen.home.tool.Tip;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

/**
 * Reads the cloud's answers: {"code": 200 on success, "data": ...}.
 */
public class JSONParseUtils {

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
        if (json != null && json.optInt("code") == 200) {
            return true;
        }
        if (showToast && context != null) {
            Tip.showToast(context, R.string.setting_failure);
        }
        return false;
    }
    /**
     * Puts the switch states and power of getNowWatt's answer, {"data": [{"sn", "switch": [..],
     * "watt": [..]}]}, into the matching devices, with the icon the user chose for each socket.
     */
    public static void parsePowerPlugListData(JSONObject json, List<DeviceInfo> list) {
        JSONArray data = json == null ? null : json.optJSONArray("data");
        if (data == null) {
            return;
        }
        Context context = MyApplication.getInstance();
        for (int i = 0; i < data.length(); i++) {
            JSONObject item = data.optJSONObject(i);
            for (DeviceInfo info : list) {
                if (item == null || !item.optString("sn").equals(info.getSn())) {
                    continue;
                }
                PowerPlugInfo plug = info.getPowerPlugInfo();
                fill(plug.getSwitchX(), item.optJSONArray("switch"));
                fill(plug.getWatt(), item.optJSONArray("watt"));
                plug.getpIconNameList().clear();
                for (int port = 0; port < plug.getSwitchX().size(); port++) {
                    plug.getpIconNameList().add((String) Preferences.getParam(context, info.getSn() + port + "name", "ic_appliance0"));
                }
            }
        }
    }

    private static void fill(List<Integer> list, JSONArray array) {
        list.clear();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optInt(i));
        }
    }

    /**
     * The random on/off setting of {"data": {"enable", "startTime", "endTime" (minutes of the day),
     * "week", "port"}}, or null when the device has none.
     */
    public static RandomGeneratorInfo parseGeneratorData(JSONObject json) {
        JSONObject data = getJSONObject(json, "data");
        if (data == null || !data.has("startTime")) {
            return null;
        }
        RandomGeneratorInfo info = new RandomGeneratorInfo();
        info.setEnable(data.optInt("enable"));
        fill(info.getWeek(), data.optJSONArray("week"));
        fill(info.getPort(), data.optJSONArray("port"));
        int start = data.optInt("startTime"), end = data.optInt("endTime");
        info.getStartTime().addAll(Arrays.asList(start / 60, start % 60));
        info.getEndTime().addAll(Arrays.asList(end / 60, end % 60));
        return info;
    }
}
