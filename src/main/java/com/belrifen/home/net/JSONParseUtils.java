package com.belrifen.home.net;

import android.content.Context;

import com.belrifen.home.R;
import com.belrifen.home.bean.ApSignal;
import com.belrifen.home.tool.Tip;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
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
     * Adds the networks of a device's answer, "data": [{"ssid" (URL-encoded), "security"}], to the
     * list; returns the position of the network named ssid, or 0.
     */
    public static int parseApSignalData(String ssid, JSONObject json, List<ApSignal> list) throws JSONException, UnsupportedEncodingException {
        JSONArray data = json.getJSONArray("data");
        int position = 0;
        for (int i = 0; i < data.length(); i++) {
            JSONObject item = data.getJSONObject(i);
            String name = URLDecoder.decode(item.getString("ssid"), "UTF-8");
            if (name.equals(ssid)) {
                position = list.size();
            }
            list.add(new ApSignal(name, item.optInt("security")));
        }
        return position;
    }
}
