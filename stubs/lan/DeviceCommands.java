// The LAN device stand-in's JSON commands, the ones net.UdpUtilsControl sends: one register line each.
package lan;

import cloud.CloudServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;

class DeviceCommands {

    static void register(LanDevices lan) {
        // {"sn", "regid"}: the device now belongs to that account
        lan.register("bindDeviceId", (device, request) -> {
            device.put("regid", request.getString("regid"));
            // bound, the device logs in to the cloud for that account, as a real one does
            CloudServer cloud = CloudServer.running();
            if (cloud != null) {
                cloud.bindDevice(request.getString("regid"), device.getString("sn"), device.optString("name"));
            }
            return LanDevices.reply(200);
        });
        // {"sn", "ssid", "pwd", "mode"}: the Wi-Fi to join
        lan.register("setWorkMode", (device, request) -> {
            device.put("ssid", request.getString("ssid"));
            device.put("pwd", request.getString("pwd"));
            device.put("mode", request.getInt("mode"));
            return LanDevices.reply(200);
        });
        // {"sn"}: the networks the device sees, its "wifiList" ([{"ssid", "security"}...])
        lan.register("getWifiSignal", (device, request) -> {
            JSONArray list = device.optJSONArray("wifiList");
            return LanDevices.reply(200).put("data", list == null ? new JSONArray() : list);
        });
        // {"sn", "data": {"color", "br", "effect", "switch", ...}}: a bulb's new state
        lan.register("controlLight", (device, request) -> {
            JSONObject data = request.getJSONObject("data");
            for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                String key = keys.next();
                device.put(key, data.get(key));
            }
            return LanDevices.reply(200);
        });
        // {"sn", "color"}: a bulb's white colour temperature
        lan.register("controlLightColor", (device, request) -> {
            device.put("color", request.getInt("color"));
            return LanDevices.reply(200);
        });
    }
}
