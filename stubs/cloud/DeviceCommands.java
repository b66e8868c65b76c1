// Part of the cloud stand-in: the account's device list and the state that the main screen polls.
package cloud;

import org.json.JSONArray;
import org.json.JSONObject;

class DeviceCommands {

    static void register(CloudServer server) {
        // type "all": the list as "data"; type a serial: {"url" of the server keeping the device
        // ("" for this one), "list": that device when the account has it}
        server.register("queryDeviceList", request -> {
            JSONArray list = new JSONArray();
            String type = request.optString("type");
            for (JSONObject device : server.devices.values()) {
                if (device.optString("owner").equals(request.optString("account"))
                        && ("all".equals(type) || device.optString("sn").equals(type))) {
                    list.put(device);
                }
            }
            return CloudServer.reply(200, "all".equals(type) ? list : new JSONObject().put("url", "").put("list", list));
        });
        server.register("getNowWatt", request -> {
            JSONArray plugs = new JSONArray();
            JSONArray sns = request.getJSONArray("sn");
            for (int i = 0; i < sns.length(); i++) {
                JSONObject device = server.devices.get(sns.getString(i));
                if (device != null) {
                    plugs.put(device);
                }
            }
            return CloudServer.reply(200, plugs);
        });
        // a bulb's state is kept under "light": {"color", "br"}; 500 when it is offline
        server.register("getWifiLightState", request -> {
            JSONObject device = server.device(request);
            if (device == null || device.optInt("line") != 1) {
                return CloudServer.reply(500, null).put("sn", request.optString("sn"));
            }
            JSONObject light = device.optJSONObject("light");
            return CloudServer.reply(200, light == null ? new JSONObject().put("color", 0xFFFFFF).put("br", 0) : light)
                    .put("sn", device.getString("sn"));
        });
        // a hub's sensors are kept under "sensors": [{"id", "name", ...}]
        server.register("querySensorInfo", request -> {
            JSONObject device = server.device(request);
            if (device == null) {
                return CloudServer.reply(402, null);
            }
            JSONArray sensors = device.optJSONArray("sensors");
            return CloudServer.reply(200, sensors == null ? new JSONArray() : sensors).put("sn", device.getString("sn"))
                    .put("light", device.optInt("nightLight"));
        });
    }
}
