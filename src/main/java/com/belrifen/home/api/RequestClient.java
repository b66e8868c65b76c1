package com.belrifen.home.api;

import android.app.Activity;
import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.NoCache;
import com.belrifen.home.bean.WifiLightInfo;
import com.belrifen.home.bean.colorlight.wifilightScheduleInfo;
import com.belrifen.home.bean.AlarmModeBean;
import com.belrifen.home.bean.BelrifenData;
import com.belrifen.home.lib.Config;
import com.belrifen.home.tool.Tip;
import com.belrifen.home.tool.logger.ILogger;
import com.common.volley.VolleyError;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

/**
 * The cloud's requests. Each is one POST to Config.SERVER_URL of a JSON object naming the command
 * under "cmd" with its parameters; the answer is a JSON object with "code" (200 on success) and
 * "data".
 */
public class RequestClient {

    private static RequestQueue queue;
    private static Context queueContext;

    private static RequestQueue getQueue(Context context) {
        Context app = context.getApplicationContext();
        if (queue == null || queueContext != app) {
            if (queue != null) {
                queue.stop();
            }
            queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
            queue.start();
            queueContext = app;
        }
        return queue;
    }

    /**
     * Sends one command; the answer reaches the callback on the main thread.
     */
    static void request(Activity activity, String cmd, JSONObject params, final RequestCallback<JSONObject> callback) {
        try {
            params.put("cmd", cmd);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        callback.context = activity;
        if (callback.isShowDialog() && activity != null && !activity.isFinishing()) {
            Tip.showLoadDialog(activity);
        }
        ILogger.d("request " + params);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, Config.SERVER_URL, params,
                response -> {
                    ILogger.d("response " + response);
                    try {
                        callback.onResponse(response);
                    } catch (JSONException e) {
                        ILogger.e(e);
                    }
                    callback.onFinish();
                },
                error -> {
                    callback.onErrorResponse(new VolleyError(error));
                    callback.onFinish();
                });
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1f));
        getQueue(activity).add(request);
    }

    /**
     * Builds the parameters from name and value pairs.
     */
    static JSONObject params(Object... pairs) {
        JSONObject params = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                params.put((String) pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return params;
    }

    /**
     * Sets a colour bulb's colour, brightness, effect and switch all at once.
     */
    public static void setlightAlwaysOnAndColor(Activity activity, WifiLightInfo info, RequestCallback<JSONObject> callback) {
        WifiLightInfo.DataBeanX data = info.getData();
        request(activity, "setlightAlwaysOnAndColor", params("sn", info.getSn(), "color", data.getColor(),
                "br", data.getBr(), "effect", data.getEffect(), "switch", data.getSwitchx()), callback);
    }

    /**
     * Sets a bulb's white light to a colour temperature in Kelvin.
     */
    public static void wifiLightTemperatureChange(Activity activity, int kelvin, WifiLightInfo info, RequestCallback<JSONObject> callback) {
        request(activity, "wifiLightTemperatureChange", params("sn", info.getSn(), "color", kelvin), callback);
    }

    /**
     * Adds (isEdit 0) or changes (isEdit 1, same id) one schedule rule of a bulb.
     */
    public static void editWifiRule(Activity activity, int count, wifilightScheduleInfo.DataBeanM.RuleBean rule, String sn, int isEdit, RequestCallback<JSONObject> callback) {
        JSONObject ruleJson;
        try {
            ruleJson = new JSONObject(new Gson().toJson(rule));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        ruleJson.remove("displayDate");
        ruleJson.remove("displayTime");
        request(activity, "editWifiRule", params("sn", sn, "count", count, "isEdit", isEdit, "rule", ruleJson), callback);
    }

    /**
     * A bulb's schedule rules: {"data": {"rule": [...]}}.
     */
    public static void queryWifiRule(Activity activity, String sn, RequestCallback<JSONObject> callback) {
        request(activity, "queryWifiRule", params("sn", sn), callback);
    }

    /** Switches socket device to switchX after delay seconds from time (local wall-clock seconds); delay 0 cancels. */
    public static void setTimer(Activity activity, String sn, int device, int switchX, int time, int delay, RequestCallback<JSONObject> callback) {
        request(activity, "setTimer", params("sn", sn, "device", device, "switch", switchX, "time", time, "delay", delay), callback);
     * Renames a device (port 0) or one of its outlets (port 1 and up).
     */
    public static void editDeviceName(Activity activity, String sn, int port, String name, RequestCallback<JSONObject> callback) {
        request(activity, "editDeviceName", params("sn", sn, "port", port, "name", name), callback);
    }

    /**
     * Renames a sensor of a device; door 1 makes a button a door bell.
     */
    public static void editProbeName(Activity activity, String sn, String probeId, String name, int door, RequestCallback<JSONObject> callback) {
        request(activity, "editProbeName", params("sn", sn, "probeId", probeId, "name", name, "door", door), callback);
    }

    /**
     * Binds the device at that address to the account (devices before firmware 5.0).
     */
    public static void bindPlugDeviceServer(Activity activity, String userId, String ip, RequestCallback<JSONObject> callback) {
        request(activity, "bindPlugDeviceServer", params("userId", userId, "ip", ip), callback);
    }

    /**
     * Gives the device at that address the home Wi-Fi to join (devices before firmware 5.0).
     */
    public static void setWifiWorkMode(Activity activity, String ip, String ssid, String pwd, int security, RequestCallback<JSONObject> callback) {
        request(activity, "setWifiWorkMode", params("ip", ip, "ssid", ssid, "pwd", pwd, "security", security), callback);
    }

    /**
     * The Wi-Fi networks that the device at that address can see.
     */
    public static void queryWifiSignal(Activity activity, String ip, RequestCallback<JSONObject> callback) {
        request(activity, "queryWifiSignal", params("ip", ip), callback);
    }

    /**
     * Resets the device at that address to its factory settings (after a firmware update).
     */
    public static void restDeviceLocal(Activity activity, String ip, String sn, int type, RequestCallback<JSONObject> callback) {
        request(activity, "restDeviceLocal", params("ip", ip, "sn", sn, "type", type), callback);
    }

    /**
     * Which cloud server keeps the account; type 100 is this app.
     */
    public static void querySlaveServerAddress(Activity activity, int type, String account, RequestCallback<JSONObject> callback) {
        request(activity, "querySlaveServerAddress", params("type", type, "account", account), callback);
    }

    /**
     * A one-time key for the next login of the account.
     */
    public static void queryLoginKey(Activity activity, String account, RequestCallback<JSONObject> callback) {
        request(activity, "queryLoginKey", params("account", account), callback);
    }

    /**
     * Logs in; lgFrom 0 with e-mail and password, 1 through a sign-in service with its token.
     */
    public static void loginServer(Activity activity, String account, String pwd, String key, String channelId, int lgFrom, RequestCallback<JSONObject> callback) {
        request(activity, "loginServer", params("account", account, "pwd", pwd, "key", key, "channelId", channelId, "lgFrom", lgFrom), callback);
    }

    public static void registerServer(Activity activity, String account, String pwd, String showName, int source, RequestCallback<JSONObject> callback) {
        request(activity, "registerServer", params("account", account, "pwd", pwd, "showName", showName, "source", source), callback);
    }

    /**
     * Sends a code to the account's e-mail for setting a new password.
     */
    public static void sendForgetPwdCode(Activity activity, String account, RequestCallback<JSONObject> callback) {
        request(activity, "sendForgetPwdCode", params("account", account), callback);
    }

    public static void resetPassword(Activity activity, String account, String code, String pwd, RequestCallback<JSONObject> callback) {
        request(activity, "resetPassword", params("account", account, "code", code, "pwd", pwd), callback);
    }

    /**
     * The signed-in account's devices: "all", or one serial.
     */
    public static void queryDeviceList(Activity activity, String type, RequestCallback<JSONObject> callback) {
        String account = BelrifenData.getInstance().getUser(activity).getUserAccount();
        request(activity, "queryDeviceList", params("account", account, "type", type), callback);
    }

    /**
     * The power now drawn by each plug.
     */
    public static void getNowWatt(Activity activity, String[] sns, RequestCallback<JSONObject> callback) {
        request(activity, "getNowWatt", params("sn", new JSONArray(Arrays.asList(sns))), callback);
    }

    public static void getWifiLightState(Activity activity, String sn, RequestCallback<JSONObject> callback) {
        request(activity, "getWifiLightState", params("sn", sn), callback);
    }

    /**
     * The sensors of a sensor hub and their state: data [{id, name, state, data, online, batt}],
     * beside it sn and light (the night light, 1 on).
     */
    public static void querySensorInfo(Activity activity, String sn, RequestCallback<JSONObject> callback) {
        request(activity, "querySensorInfo", params("sn", sn), callback);
    }

    /**
     * The hub's pairing: mode 1 starts it, 2 ends it; value is unused by both.
     */
    public static void editProbeManage(Activity activity, String sn, int mode, String value, RequestCallback<JSONObject> callback) {
        request(activity, "editProbeManage", params("sn", sn, "mode", mode, "value", value), callback);
    }

    /**
     * One page of a sensor's triggers, newest first: data {event: [{time, state}]}.
     */
    public static void getTriggerHistory(Activity activity, String sn, String sensorId, int offset, int size, RequestCallback<JSONObject> callback) {
        request(activity, "getTriggerHistory", params("sn", sn, "id", sensorId, "offset", offset, "size", size), callback);
    }

    /**
     * The hub's guard mode: data is the AlarmModeBean.
     */
    public static void getAlertMode(Activity activity, String sn, RequestCallback<JSONObject> callback) {
        request(activity, "getAlertMode", params("sn", sn), callback);
    }

    public static void setAlertMode(Activity activity, String sn, AlarmModeBean bean, RequestCallback<JSONObject> callback) {
        try {
            request(activity, "setAlertMode", params("sn", sn, "alarm", new JSONObject(new Gson().toJson(bean))), callback);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * The hub's night light: en 1 on, color the index of its colour.
     */
    public static void setNightLight(Activity activity, String sn, int en, int color, RequestCallback<JSONObject> callback) {
        request(activity, "setNightLight", params("sn", sn, "en", en, "color", color), callback);
    }

    /**
     * A smart bulb paired to the hub: en 1 on, brightness 0 to 100.
     */
    public static void setSensorBulb(Activity activity, String sn, String id, int en, int brightness, RequestCallback<JSONObject> callback) {
        request(activity, "setSensorBulb", params("sn", sn, "id", id, "en", en, "br", brightness), callback);
    }
}
