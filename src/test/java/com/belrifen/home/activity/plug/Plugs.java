package com.belrifen.home.activity.plug;

import android.content.Intent;

import com.belrifen.home.bean.DeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

import cloud.CloudServer;

/**
 * A plug on the cloud stand-in and the device the device list hands its screens.
 */
public final class Plugs {

    private Plugs() {
    }

    /** Adds the plug, online, with its sockets named "Socket 1" and up; returns its record. */
    public static JSONObject add(String sn, int sockets) throws JSONException {
        // Tests put fields into this record before a screen starts and read them back afterwards,
        // so it serves as the plug's state on the cloud.
        return CloudServer.start().addDevice("ann@example.com", sn, "Desk");
    }

    /**
     * Sockets are named "Socket 1" to "Socket <sockets>". A line of 1 is online and 0 offline.
     */
    public static DeviceInfo info(String sn, int sockets, int line) {
        DeviceInfo info = new DeviceInfo();
        info.setSn(sn);
        info.setName("Desk");
        info.setLine(line);
        for (int i = 1; i <= sockets; i++) {
            info.getPname().add("Socket " + i);
        }
        return info;
    }

    public static Intent intent(DeviceInfo info) {
        // Every plug and sensor screen reads its device from this extra key.
        return new Intent().putExtra("esi_Device_Info", info);
    }
}
