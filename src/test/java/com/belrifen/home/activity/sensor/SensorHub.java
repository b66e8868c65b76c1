package com.belrifen.home.activity.sensor;

import android.view.View;


import com.belrifen.home.bean.DeviceInfo;
import com.belrifen.home.bean.SensorDetailsInfo;
import com.belrifen.home.tool.Tip;
import com.google.gson.Gson;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cloud.CloudServer;

import com.belrifen.home.TestSupport;

import static com.belrifen.home.TestSupport.waitFor;

/**
 * A sensor hub on the cloud stand-in with a motion sensor, a bulb, a door sensor and a siren.
 */
public final class SensorHub {

    public static final String SN = "SRW1000001";
    /**
     * Single quotes and bare names are accepted by both org.json and Gson's fromJson.
     */
    public static final String MOTION = "{id: '14000001', state: 0, data: 0, online: 1, batt: 80}";
    public static final String BULB = "{id: 'E3000002', name: 'Lamp', state: 1, data: 40, online: 1}";
    public static final String DOOR = "{id: '15000003', name: 'Front door', state: 0, data: 0, online: 1}";
    public static final String SIREN = "{id: 'E4000004', state: 0, data: 0, online: 1}";

    private SensorHub() {
    }

    /**
     * Registers the hub for user with the four sensors in this order; tests find them by index 0
     * to 3 and may edit the returned object.
     */
    public static JSONObject start() throws JSONException {
        // Clears leftovers first so every test starts from the same state.
        fresh();
        JSONObject hub = CloudServer.start().addDevice("user", SN, "Hall hub");
        hub.put("sensors", new JSONArray("[" + MOTION + "," + BULB + "," + DOOR + "," + SIREN + "]"));
        return hub;
    }

    public static DeviceInfo info() {
        DeviceInfo info = new DeviceInfo();
        info.setSn(SN);
        info.setName("Hall hub");
        return info;
    }

    public static SensorDetailsInfo sensor(String json) {
        return new Gson().fromJson(json, SensorDetailsInfo.class);
    }

    /**
     * Undoes what an earlier test may have left: ButterKnife's clicks shut until the main looper
     * runs, and a loading dialog of a screen that is gone.
     */
    public static void fresh() {
        TestSupport.reopenClicks();
        ReflectionHelpers.setStaticField(Tip.class, "loadDialog", null);
    }

    /** Waits until the answer that a loading dialog waits for has been handled. */
    public static void settle() {
        waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Lays a view out on a 480 by 800 screen. */
    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }
}
