// Part of the cloud stand-in: the sensor hub's commands. The hub's state sits in its device entry:
// "sensors" (the paired sensors, answered by DeviceCommands' querySensorInfo), "nightLight" and
// "nightLightColor" (night light), "probe" (pairing mode),
// "alarm" (the guard mode) and "history" (each sensor's triggers, newest first).
package cloud;

import org.json.JSONArray;
import org.json.JSONObject;

class SensorCommands {

    static void register(CloudServer server) {
        server.register("editProbeManage", request -> {
            JSONObject hub = server.device(request);
            if (hub == null) {
                return CloudServer.reply(500, "offline");
            }
            hub.put("probe", request.getInt("mode"));
            return CloudServer.reply(200, null);
        });
        server.register("getTriggerHistory", request -> {
            JSONObject hub = server.device(request);
            if (hub == null) {
                return CloudServer.reply(500, "offline");
            }
            JSONObject history = hub.optJSONObject("history");
            JSONArray all = history == null ? null : history.optJSONArray(request.getString("id"));
            JSONArray page = new JSONArray();
            int offset = request.getInt("offset");
            for (int i = offset; all != null && i < all.length() && i < offset + request.getInt("size"); i++) {
                page.put(all.get(i));
            }
            return CloudServer.reply(200, new JSONObject().put("event", page));
        });
        server.register("getAlertMode", request -> {
            JSONObject hub = server.device(request);
            if (hub == null) {
                return CloudServer.reply(500, "offline");
            }
            return CloudServer.reply(200, hub.has("alarm") ? hub.getJSONObject("alarm") : new JSONObject());
        });
        server.register("setAlertMode", request -> {
            JSONObject hub = server.device(request);
            if (hub == null) {
                return CloudServer.reply(500, "offline");
            }
            hub.put("alarm", request.getJSONObject("alarm"));
            return CloudServer.reply(200, null);
        });
        server.register("setNightLight", request -> {
            JSONObject hub = server.device(request);
            if (hub == null) {
                return CloudServer.reply(500, "offline");
            }
            hub.put("nightLight", request.getInt("en"));
            hub.put("nightLightColor", request.getInt("color"));
            return CloudServer.reply(200, null);
        });
        server.register("setSensorBulb", request -> {
            JSONObject hub = server.device(request);
            JSONObject bulb = hub == null ? null : sensor(hub, request.getString("id"));
            if (bulb == null) {
                return CloudServer.reply(500, "offline");
            }
            bulb.put("state", CloudServer.switched(bulb.optInt("state"), request.getInt("en")));
            if (request.getInt("en") != 3) {
                bulb.put("data", request.getInt("br"));
            }
            return CloudServer.reply(200, null);
        });
    }

    /** The hub's sensors, made empty on first use. */
    static JSONArray sensors(JSONObject hub) throws org.json.JSONException {
        if (!hub.has("sensors")) {
            hub.put("sensors", new JSONArray());
        }
        return hub.getJSONArray("sensors");
    }

    static JSONObject sensor(JSONObject hub, String id) throws org.json.JSONException {
        JSONArray sensors = sensors(hub);
        for (int i = 0; i < sensors.length(); i++) {
            if (sensors.getJSONObject(i).getString("id").equals(id)) {
                return sensors.getJSONObject(i);
            }
        }
        return null;
    }
}
