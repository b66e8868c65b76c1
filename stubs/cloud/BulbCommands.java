// Part of the cloud stand-in: the colour bulb commands, acting on the bulb's "light" state
// {color, br, effect, switch, data{long, lat}} and its "rule" list.
package cloud;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BulbCommands {

    static void register(CloudServer server) {
        server.register("setlightAlwaysOnAndColor", request -> {
            JSONObject light = light(server, request);
            if (light == null) {
                return CloudServer.reply(500, "offline");
            }
            for (String key : new String[]{"color", "br", "effect"}) {
                light.put(key, request.getInt(key));
            }
            light.put("switch", CloudServer.switched(light.optInt("switch"), request.getInt("switch")));
            return CloudServer.reply(200, light);
        });
        server.register("wifiLightTemperatureChange", request -> {
            JSONObject light = light(server, request);
            if (light == null) {
                return CloudServer.reply(500, "offline");
            }
            light.put("color", request.getInt("color"));
            light.put("effect", 0);
            return CloudServer.reply(200, light);
        });
        server.register("editWifiRule", request -> {
            JSONObject device = server.device(request);
            if (device == null || device.optInt("line") != 1) {
                return CloudServer.reply(500, "offline");
            }
            JSONArray rules = device.optJSONArray("rule");
            if (rules == null) {
                rules = new JSONArray();
                device.put("rule", rules);
            }
            JSONObject rule = request.getJSONObject("rule");
            int at = rules.length();
            if (request.getInt("isEdit") == 1) {
                for (at = 0; at < rules.length() && rules.getJSONObject(at).getInt("id") != rule.getInt("id"); at++) {
                }
                if (at == rules.length()) {
                    return CloudServer.reply(404, "no such rule");
                }
            }
            rules.put(at, rule);
            return CloudServer.reply(200, null);
        });
        server.register("queryWifiRule", request -> {
            JSONObject device = server.device(request);
            if (device == null) {
                return CloudServer.reply(404, "no such device");
            }
            JSONObject data = new JSONObject();
            data.put("rule", device.optJSONArray("rule") == null ? new JSONArray() : device.getJSONArray("rule"));
            return CloudServer.reply(200, data);
        });
    }

    /** The light state of an online bulb, or null. */
    private static JSONObject light(CloudServer server, JSONObject request) throws JSONException {
        JSONObject device = server.device(request);
        if (device == null || device.optInt("line") != 1) {
            return null;
        }
        JSONObject light = device.optJSONObject("light");
        if (light == null) {
            light = new JSONObject();
            device.put("light", light);
        }
        return light;
    }
}
