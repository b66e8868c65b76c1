// Part of the cloud stand-in: the commands of adding a device and naming it. The ones that name a
// device by its address ("ip") stand for the device's own HTTP server in access-point mode; what
// they are told is kept in `local`, by address.
package cloud;

import lan.LanDevices;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

class AddDeviceCommands {

    static void register(CloudServer server) {
        Map<String, JSONObject> local = server.local;
        // {"sn", "port", "name"}: port 0 names the device, port n its outlet n
        server.register("editDeviceName", request -> {
            JSONObject device = server.device(request);
            if (device == null) {
                return CloudServer.reply(401, null);
            }
            int port = request.getInt("port");
            if (port == 0) {
                device.put("name", request.getString("name"));
            } else {
                JSONArray names = device.optJSONArray("pname");
                device.put("pname", (names == null ? new JSONArray() : names).put(port - 1, request.getString("name")));
            }
            return CloudServer.reply(200, null);
        });
        // {"sn", "probeId", "name", "door"}: a sensor of the device
        server.register("editProbeName", request -> {
            JSONObject device = server.device(request);
            JSONObject sensor = device == null ? null : SensorCommands.sensor(device, request.getString("probeId"));
            if (sensor == null) {
                return CloudServer.reply(401, null);
            }
            sensor.put("name", request.getString("name")).put("door", request.getInt("door"));
            return CloudServer.reply(200, null);
        });
        // {"userId", "ip"}: the device at ip now belongs to that account; a device on the LAN there
        // is bound as the LAN bind binds it
        server.register("bindPlugDeviceServer", request -> {
            at(local, request).put("regid", request.getString("userId"));
            LanDevices lan = LanDevices.running();
            if (lan != null) {
                lan.bindAt(request.getString("ip"), request.getString("userId"));
            }
            return CloudServer.reply(200, null);
        });
        // {"ip", "ssid", "pwd", "security"}: the Wi-Fi that the device at ip is to join
        server.register("setWifiWorkMode", request -> {
            at(local, request).put("ssid", request.getString("ssid")).put("pwd", request.getString("pwd"))
                    .put("security", request.getInt("security"));
            return CloudServer.reply(200, null);
        });
        // {"ip"}: the networks the device at ip sees, its "wifiList" ([{"ssid", "security"}...])
        server.register("queryWifiSignal", request -> {
            JSONArray list = at(local, request).optJSONArray("wifiList");
            return CloudServer.reply(200, list == null ? new JSONArray() : list);
        });
        // {"ip", "sn", "type"}: back to factory settings, so no longer in any account
        server.register("restDeviceLocal", request -> {
            at(local, request).put("regid", "");
            server.devices.remove(request.getString("sn"));
            return CloudServer.reply(200, null);
        });
    }

    private static JSONObject at(Map<String, JSONObject> local, JSONObject request) {
        return local.computeIfAbsent(request.optString("ip"), ip -> new JSONObject());
    }
}
