package com.belrifen.home.net;

import android.content.Context;

import com.belrifen.home.R;
import com.belrifen.home.bean.camera.MotionDetectionInfo;
import com.belrifen.home.tool.Tip;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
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
     * The motion alarms of an answer: data [{"time": epoch seconds}, ...].
     */
    public static List<MotionDetectionInfo> parseMontionDetection(JSONObject json) {
        List<MotionDetectionInfo> list = new ArrayList<>();
        JSONArray data = json == null ? null : json.optJSONArray("data");
        for (int i = 0; data != null && i < data.length(); i++) {
            list.add(new MotionDetectionInfo(data.optJSONObject(i).optInt("time")));
        }
        return list;
    }
}
