package com.belrifen.home.activity.colorlight;

import android.content.Intent;

import com.belrifen.home.bean.DeviceInfo;
import com.belrifen.home.bean.WifiLightInfo;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import cloud.CloudServer;

/**
 * A colour bulb on the cloud stand-in, and the extras the device list opens its screens with.
 */
final class Bulbs {

    /**
     * An RGB bulb shows the colour disc. A CT bulb hides it and shows only the temperature dial.
     */
    static final String RGB = "CTW40000401";
    static final String CT = "CTW10000401";

    private Bulbs() {
    }

    /** Adds an online bulb, switched on at 4000 K, brightness 60, in Shenzhen. */
    static JSONObject add(CloudServer server, String sn) throws JSONException {
        JSONObject device = server.addDevice("user", sn, "Desk lamp");
        // The colour 4000 is a temperature, and tests detect a disc colour by its top byte of 1.
        // The sun tests read the long and lat values.
        device.put("light", new JSONObject("{\"color\":4000,\"br\":60,\"effect\":0,\"switch\":1,"
                + "\"data\":{\"long\":114.07,\"lat\":22.54}}"));
        return device;
    }

    /** The bulb's state as the device list parses it. */
    static WifiLightInfo info(JSONObject device) throws JSONException {
        // The bulb's light state goes in as "data" with code 200, like a successful reply.
        JSONObject json = new JSONObject().put("sn", device.getString("sn")).put("code", 200)
                .put("data", new JSONObject(device.getJSONObject("light").toString()));
        return new Gson().fromJson(json.toString(), WifiLightInfo.class);
    }

    static DeviceInfo deviceInfo(JSONObject device) throws JSONException {
        DeviceInfo info = new DeviceInfo();
        info.setSn(device.getString("sn"));
        info.setName(device.getString("name"));
        info.setLine(1);
        // as the LAN discovery finds it
        info.setLocalIp(System.getProperty("belrifen.lan"));
        return info;
    }

    /** What the device list sends to open the bulb's main screen. */
    static Intent mainIntent(JSONObject device) throws JSONException {
        return new Intent().putExtra("wifi_light_info", info(device)).putExtra("esi_Device_Info", deviceInfo(device));
    }
}
