package com.belrifen.home.net;

import android.content.Context;

import com.belrifen.home.R;
import com.belrifen.home.bean.DeviceInfo;
import com.belrifen.home.bean.SensorDetailsInfo;
import com.belrifen.home.tool.Tip;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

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
     * Puts the sensors of a querySensorInfo answer into the hub's DeviceInfo.
     */
    public static void parseSensorDetailsData(JSONObject json, DeviceInfo info) {
        JSONObject data = getJSONObject(json, "data");
        JSONArray sensors = data == null ? null : data.optJSONArray("sensors");
        if (sensors != null) {
            List<SensorDetailsInfo> list = new Gson().fromJson(sensors.toString(), new TypeToken<List<SensorDetailsInfo>>() {
            }.getType());
            info.getSensorDetailsInfo().setSensorDetailsInfos(list);
        }
    }
}
