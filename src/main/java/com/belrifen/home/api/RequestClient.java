package com.belrifen.home.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.TimeoutError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.NoCache;
import com.belrifen.home.bean.LightRuleInfo;
import com.belrifen.home.bean.AlarmModeBean;
import com.belrifen.home.bean.BelrifenData;
import com.belrifen.home.bean.WifiLightInfo;
import com.belrifen.home.bean.colorlight.wifilightScheduleInfo;
import com.belrifen.home.lib.Config;
import com.belrifen.home.listener.UdpUtilsControlListener;
import com.belrifen.home.net.UdpUtilsControl;
import com.belrifen.home.tool.Tip;
import com.belrifen.home.tool.logger.ILogger;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

/**
 * The cloud's requests. Each is one POST to Config.SERVER_URL of a JSON object naming the command
 * under "cmd" with its parameters; the answer is a JSON object with "code" (200 on success) and
 * "data".
 */
public class RequestClient {

    /**
     * One queue for the whole app. It is rebuilt only when a different application context shows
     * up.
     */
    private static RequestQueue queue;
    private static Context queueContext;

    private static RequestQueue getQueue(Context context) {
        // Using the application context keeps the queue from holding on to an activity. The
        // context passed in must not be null.
        Context app = context.getApplicationContext();
        if (queue == null || queueContext != app) {
            if (queue != null) {
                // The old queue's threads are stopped, so two queues never run side by side.
                queue.stop();
            }
            // NoCache here, together with setShouldCache(false) below, means every answer comes
            // from the server.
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
            // The caller's params object is changed in place, and any "cmd" already in it is
            // overwritten.
            params.put("cmd", cmd);
        } catch (JSONException e) {
            // JSONObject.put throws only for a null name or a non-finite number, so this is not
            // expected with a constant name. It is rethrown unchecked so that callers need no
            // throws clause.
            throw new IllegalArgumentException(e);
        }
        // This lets onErrorResponse show its toast. A null activity means no toast.
        callback.context = activity;
        // A missing or finishing activity gets no dialog, but the request still goes out.
        if (callback.isShowDialog() && activity != null && !activity.isFinishing()) {
            Tip.showLoadDialog(activity);
        }
        ILogger.d("request " + params);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, Config.SERVER_URL, params,
                response -> {
                    ILogger.d("response " + response);
                    // A JSONException from the callback is only logged. onFinish still runs, so
                    // the dialog still closes.
                    try {
                        callback.onResponse(response);
                    } catch (JSONException e) {
                        ILogger.e(e);
                    }
                    callback.onFinish();
                },
                error -> {
                    callback.onErrorResponse(error);
                    callback.onFinish();
                });
        request.setShouldCache(false);
        // This sets a 10 000 ms time-out with no retries and no backoff, so each command is sent
        // only once.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1f));
        // activity must not be null, because getQueue reads its application context.
        getQueue(activity).add(request);
    }

    // ---- power plugs and strips: port 0 means the whole device, 1..n one socket ----

    public static void setPowerSwitch(Activity activity, String sn, int port, int switchX, RequestCallback<JSONObject> callback) {
        request(activity, "setPowerSwitch", params("sn", sn, "port", port, "switch", switchX), callback);
    }

    /** Energy of the port by hour of today (type 0), day of this month (1) or month of this year (2). */
    public static void queryEnergyData(Activity activity, String sn, int port, int type, RequestCallback<JSONObject> callback) {
        request(activity, "queryEnergyData", params("sn", sn, "port", port, "type", type), callback);
    }

    public static void queryTimer(Activity activity, String sn, RequestCallback<JSONObject> callback) {
        request(activity, "queryTimer", params("sn", sn), callback);
    }

    /** Switches socket device to switchX after delay seconds from time (local wall-clock seconds); delay 0 cancels. */
    public static void setTimer(Activity activity, String sn, int device, int switchX, int time, int delay, RequestCallback<JSONObject> callback) {
        request(activity, "setTimer", params("sn", sn, "device", device, "switch", switchX, "time", time, "delay", delay), callback);
    }

    public static void queryPowerPlugSchedule(Activity activity, String sn, RequestCallback<JSONObject> callback) {
        request(activity, "queryPowerPlugSchedule", params("sn", sn), callback);
    }

    /** type 0 adds rule id, 1 changes it; day is a one-off rule's moment, time a repeating rule's minutes. */
    public static void setPowerPlugSchedule(Activity activity, String sn, int type, int id, int en, List<Integer> port,
                                            int day, int time, List<Integer> week, RequestCallback<JSONObject> callback) {
        // port and week go out as JSON arrays in list order.
        request(activity, "setPowerPlugSchedule", params("sn", sn, "type", type, "id", id, "en", en,
                "port", new JSONArray(port), "day", day, "time", time, "week", new JSONArray(week)), callback);
    }

    public static void editDeviceName(Activity activity, String sn, int port, String name, RequestCallback<JSONObject> callback) {
        request(activity, "editDeviceName", params("sn", sn, "port", port, "name", name), callback);
    }

    /** type 2: factory reset; the device leaves the account. */
    public static void restDevice(Activity activity, String sn, int type, RequestCallback<JSONObject> callback) {
        request(activity, "restDevice", params("sn", sn, "type", type), callback);
    }

    public static void queryRebootData(Activity activity, String sn, RequestCallback<JSONObject> callback) {
        request(activity, "queryRebootData", params("sn", sn), callback);
    }

    public static void setReboot(Activity activity, String sn, int en, List<Integer> port, RequestCallback<JSONObject> callback) {
        request(activity, "setReboot", params("sn", sn, "en", en, "port", new JSONArray(port)), callback);
    }

    public static void queryMasterSlaveData(Activity activity, String sn, RequestCallback<JSONObject> callback) {
        request(activity, "queryMasterSlaveData", params("sn", sn), callback);
    }

    public static void setMasterSlaveData(Activity activity, String sn, List<Integer> master, int limit, RequestCallback<JSONObject> callback) {
        request(activity, "setMasterSlaveData", params("sn", sn, "master", new JSONArray(master), "limit", limit), callback);
    }

    public static void queryGeneratorInfo(Activity activity, String sn, RequestCallback<JSONObject> callback) {
        request(activity, "queryGeneratorInfo", params("sn", sn), callback);
    }

    /** Random on/off from startTime to endTime (minutes of the day) on the weekdays, for the ports. */
    public static void setGeneratorInfo(Activity activity, String sn, int enable, int startTime, int endTime,
                                        List<Integer> week, Integer[] port, RequestCallback<JSONObject> callback) {
        // port is an Integer[], so Arrays.asList gives one array entry per port.
        request(activity, "setGeneratorInfo", params("sn", sn, "enable", enable, "startTime", startTime, "endTime", endTime,
                "week", new JSONArray(week), "port", new JSONArray(Arrays.asList(port))), callback);
    }

    /**
     * A melody light command: straight to the light when it answered on the LAN (isRound), else
     * through the cloud. Either way the answer reaches the callback on the main thread.
     */
    private static void requestLight(Activity activity, boolean isRound, String localIp, String cmd, JSONObject params,
                                     final RequestCallback<JSONObject> callback) {
        // Without isRound or a local address, the command goes through the cloud, and request adds
        // "cmd" itself.
        if (!isRound || TextUtils.isEmpty(localIp)) {
            request(activity, cmd, params, callback);
            return;
        }
        try {
            // The light reads the same JSON as the cloud, so "cmd" is added here too.
            params.put("cmd", cmd);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        // This path shows no loading dialog. onFinish still closes one when showDialog is set.
        callback.context = activity;
        // Results are posted to the main looper, so callbacks run there just as on the cloud path,
        // whatever thread the listener calls from.
        Handler handler = new Handler(Looper.getMainLooper());
        UdpUtilsControl.controlMelodyLight(localIp, params, new UdpUtilsControlListener() {
            @Override
            public void onSuccess(JSONObject answer) {
                handler.post(() -> {
                    try {
                        callback.onResponse(answer);
                    } catch (JSONException e) {
                        ILogger.e(e);
                    }
                    callback.onFinish();
                });
            }

            @Override
            public void onError() {
                handler.post(() -> {
                    // A LAN failure is reported as a TimeoutError, so onErrorResponse shows the
                    // same time-out message as a cloud failure.
                    callback.onErrorResponse(new TimeoutError());
                    callback.onFinish();
                });
            }
        });
    }

    /**
     * The melody light's colour, brightness, switch, save and disco settings.
     */
    public static void queryLightState(Activity activity, boolean isRound, String localIp, String sn, RequestCallback<JSONObject> callback) {
        requestLight(activity, isRound, localIp, "queryLightState", params("sn", sn), callback);
    }

    /**
     * Sets the melody light's colour (ARGB), brightness (0..200) and switch.
     */
    public static void setLightingColorSwitch(Activity activity, boolean isRound, String localIp, String sn, int color, int br, int switchX, RequestCallback<JSONObject> callback) {
        requestLight(activity, isRound, localIp, "setLightingColorSwitch", params("sn", sn, "color", color, "br", br, "switch", switchX), callback);
    }

    /**
     * Sets the melody light's disco mode (light follows the music) and whether it keeps its colour.
     */
    public static void setLightSystemInfo(Activity activity, boolean isRound, String localIp, String sn, int disco, int save, RequestCallback<JSONObject> callback) {
        requestLight(activity, isRound, localIp, "setLightSystemInfo", params("sn", sn, "disco", disco, "save", save), callback);
    }

    /**
     * Picks the melody light's alarm sound by its index in Pre_deposit_sounds.
     */
    public static void setPreDepositSound(Activity activity, boolean isRound, String localIp, String sn, int spk, RequestCallback<JSONObject> callback) {
        requestLight(activity, isRound, localIp, "setPreDepositSound", params("sn", sn, "spk", spk), callback);
    }

    /**
     * The melody light's countdown: {switch, delay, surplus} in seconds; surplus 0 when none runs.
     */
    public static void queryLightTimer(Activity activity, String sn, RequestCallback<JSONObject> callback) {
        request(activity, "queryLightTimer", params("sn", sn), callback);
    }

    /**
     * Switches the melody light to switchX after delay seconds; delay 0 cancels the countdown.
     */
    public static void setLightTimer(Activity activity, String sn, int switchX, int delay, RequestCallback<JSONObject> callback) {
        request(activity, "setLightTimer", params("sn", sn, "switch", switchX, "delay", delay), callback);
    }

    /**
     * The melody light's schedule rules, a list of LightRuleInfo.
     */
    public static void queryLightRules(Activity activity, String sn, RequestCallback<JSONObject> callback) {
        request(activity, "queryLightRules", params("sn", sn), callback);
    }

    /**
     * Adds (op 0) or replaces by id (op 1) one schedule rule of the melody light.
     */
    public static void setLightRule(Activity activity, String sn, int op, LightRuleInfo rule, RequestCallback<JSONObject> callback) {
        JSONObject json;
        try {
            // Converting through a JSONObject nests the rule as an object rather than a quoted
            // string. Gson leaves out null fields.
            json = new JSONObject(new Gson().toJson(rule));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        // op is sent beside the rule, not inside it.
        request(activity, "setLightRule", params("sn", sn, "op", op, "rule", json), callback);
    }

    /**
     * Builds the parameters from name and value pairs.
     */
    static JSONObject params(Object... pairs) {
        // pairs alternate a String name and its value. For example, params("sn", sn, "port", 1)
        // gives {"sn": sn, "port": 1}.
        JSONObject params = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                // An odd count throws ArrayIndexOutOfBoundsException, and a non-String name throws
                // ClassCastException. A repeated name keeps its last value, and a null value
                // leaves the name out.
                params.put((String) pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return params;
    }

    /**
     * The camera's motion alarms between two times, epoch seconds.
     */
    public static void getIPCTrigger(Activity activity, String sn, int startTime, int endTime, RequestCallback<JSONObject> callback) {
        request(activity, "getIPCTrigger", params("sn", sn, "startTime", startTime, "endTime", endTime), callback);
    }

    /**
     * The camera's alarm push: data {"en", "time": [start, end]}.
     */
    public static void getCameraPush(Activity activity, String sn, RequestCallback<JSONObject> callback) {
        request(activity, "getCameraPush", params("sn", sn), callback);
    }

    /**
     * Sets the camera's alarm push; en 1 turns the do-not-disturb period on, minutes of the day.
     */
    public static void setCameraPush(Context context, String sn, int en, int startTime, int endTime, RequestCallback<JSONObject> callback) {
        // context must be an Activity, or the cast throws ClassCastException.
        request((Activity) context, "setCameraPush", params("sn", sn, "en", en, "startTime", startTime, "endTime", endTime), callback);
    }

    /**
     * Renames a device (port 0) or one of its outlets (port 1 and up).
     */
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
        // The account is the signed-in user's, held by BelrifenData, not one passed in by the
        // caller.
        String account = BelrifenData.getInstance().getUser(activity).getUserAccount();
        request(activity, "queryDeviceList", params("account", account, "type", type), callback);
    }

    /**
     * The power now drawn by each plug.
     */
    public static void getNowWatt(Activity activity, String[] sns, RequestCallback<JSONObject> callback) {
        // All serials go in one JSON array under the single name "sn".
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
            // This uses the same round trip as setLightRule: the bean goes under "alarm" as a
            // nested object with Gson's field names.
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
        // brightness is sent under the name "br".
        request(activity, "setSensorBulb", params("sn", sn, "id", id, "en", en, "br", brightness), callback);
    }

    /**
     * Sets a colour bulb's colour, brightness, effect and switch all at once.
     */
    public static void setlightAlwaysOnAndColor(Activity activity, WifiLightInfo info, RequestCallback<JSONObject> callback) {
        // info.getData() must not be null.
        WifiLightInfo.DataBeanX data = info.getData();
        // The sent names differ from the bean's: getSwitchx is sent as "switch".
        request(activity, "setlightAlwaysOnAndColor", params("sn", info.getSn(), "color", data.getColor(),
                "br", data.getBr(), "effect", data.getEffect(), "switch", data.getSwitchx()), callback);
    }

    /**
     * Sets a bulb's white light to a colour temperature in Kelvin.
     */
    public static void wifiLightTemperatureChange(Activity activity, int kelvin, WifiLightInfo info, RequestCallback<JSONObject> callback) {
        // The Kelvin value is sent under "color"; no RGB colour is sent alongside it.
        request(activity, "wifiLightTemperatureChange", params("sn", info.getSn(), "color", kelvin), callback);
    }

    /**
     * Adds (isEdit 0) or changes (isEdit 1, same id) one schedule rule of a bulb.
     */
    public static void editWifiRule(Activity activity, int count, wifilightScheduleInfo.DataBeanM.RuleBean rule, String sn, int isEdit, RequestCallback<JSONObject> callback) {
        JSONObject ruleJson;
        try {
            // Gson writes every non-null field of the rule, and the nested object keeps them all.
            ruleJson = new JSONObject(new Gson().toJson(rule));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        // displayDate and displayTime are removed, so the rule goes out without these two fields.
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
}
