// Part of the cloud stand-in: the melody light's commands, kept on the device they name. The light
// itself (the LAN stand-in) answers its colour and settings commands the same way.
package cloud;

import lan.LanDevices;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MelodyCommands {

    /** One command on a known, online device. */
    private interface DeviceCommand {
        Object run(JSONObject device, JSONObject request) throws JSONException;
    }

    /** The commands the light answers on the LAN too. */
    private static final String[] LIGHT = {"queryLightState", "setLightingColorSwitch", "setLightSystemInfo", "setPreDepositSound"};
    private static final DeviceCommand[] LIGHT_COMMANDS = {
            (device, r) -> light(device),
            (device, r) -> light(device).put("color", r.getInt("color")).put("br", r.getInt("br"))
                    .put("switch", CloudServer.switched(light(device).getInt("switch"), r.getInt("switch"))),
            (device, r) -> light(device).put("disco", r.getInt("disco")).put("save", r.getInt("save")),
            (device, r) -> device.put("spk", r.getInt("spk"))};

    public static void register(LanDevices lan) {
        for (int i = 0; i < LIGHT.length; i++) {
            DeviceCommand command = LIGHT_COMMANDS[i];
            lan.register(LIGHT[i], (device, request) -> CloudServer.reply(200, command.run(device, request)));
        }
    }

    static void register(CloudServer server) {
        for (int i = 0; i < LIGHT.length; i++) {
            on(server, LIGHT[i], LIGHT_COMMANDS[i]);
        }
        on(server, "setLightTimer", (device, r) -> {
            int delay = r.getInt("delay");
            device.put("timer", delay == 0 ? null : new JSONObject().put("switch", r.getInt("switch"))
                    .put("delay", delay).put("end", System.currentTimeMillis() + delay * 1000L));
            return null;
        });
        on(server, "queryLightTimer", (device, r) -> {
            JSONObject timer = device.optJSONObject("timer");
            long left = timer == null ? 0 : (timer.getLong("end") - System.currentTimeMillis()) / 1000;
            if (left <= 0) {
                return new JSONObject().put("switch", 0).put("delay", 0).put("surplus", 0);
            }
            return new JSONObject().put("switch", timer.getInt("switch")).put("delay", timer.getInt("delay"))
                    .put("surplus", left);
        });
        on(server, "queryLightRules", (device, r) -> rules(device));
        on(server, "setLightRule", (device, r) -> {
            JSONArray rules = rules(device);
            JSONObject rule = r.getJSONObject("rule");
            int at = rules.length();
            for (int i = 0; r.getInt("op") == 1 && i < rules.length(); i++) {
                if (rules.getJSONObject(i).getInt("id") == rule.getInt("id")) {
                    at = i;
                }
            }
            rules.put(at, rule);
            return rule;
        });
    }

    private static void on(CloudServer server, String cmd, DeviceCommand command) {
        server.register(cmd, request -> {
            JSONObject device = server.device(request);
            if (device == null) {
                return CloudServer.reply(404, "no such device");
            }
            if (device.optInt("line") != 1) {
                return CloudServer.reply(500, "offline");
            }
            return CloudServer.reply(200, command.run(device, request));
        });
    }

    /** The light's colour, brightness, switch, save and disco; white, full and on at first. */
    static JSONObject light(JSONObject device) throws JSONException {
        JSONObject light = device.optJSONObject("light");
        if (light == null) {
            light = new JSONObject().put("color", 0xffffffff).put("br", 200).put("switch", 1)
                    .put("save", 0).put("disco", 0);
            device.put("light", light);
        }
        return light;
    }

    private static JSONArray rules(JSONObject device) throws JSONException {
        JSONArray rules = device.optJSONArray("rules");
        if (rules == null) {
            rules = new JSONArray();
            device.put("rules", rules);
        }
        return rules;
    }
}
