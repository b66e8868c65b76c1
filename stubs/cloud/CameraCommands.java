// Part of the cloud stand-in: the camera commands. A camera device keeps "triggers" (its motion
// alarms, epoch seconds, as the camera reports them) and "push" ({"en", "time": [start, end]}).
package cloud;

import org.json.JSONArray;
import org.json.JSONObject;

class CameraCommands {

    static void register(CloudServer server) {
        server.register("getIPCTrigger", request -> {
            JSONObject device = server.device(request);
            if (device == null) {
                return CloudServer.reply(404, "unknown device");
            }
            JSONArray triggers = device.optJSONArray("triggers");
            JSONArray data = new JSONArray();
            for (int i = 0; triggers != null && i < triggers.length(); i++) {
                long time = triggers.getLong(i);
                if (time >= request.getLong("startTime") && time < request.getLong("endTime")) {
                    data.put(new JSONObject().put("time", time));
                }
            }
            return CloudServer.reply(200, data);
        });
        server.register("getCameraPush", request -> {
            JSONObject device = server.device(request);
            if (device == null) {
                return CloudServer.reply(404, "unknown device");
            }
            JSONObject push = device.optJSONObject("push");
            return CloudServer.reply(200, push != null ? push : new JSONObject().put("en", 0).put("time", new JSONArray("[0,0]")));
        });
        server.register("setCameraPush", request -> {
            JSONObject device = server.device(request);
            if (device == null) {
                return CloudServer.reply(404, "unknown device");
            }
            device.put("push", new JSONObject().put("en", request.getInt("en"))
                    .put("time", new JSONArray().put(request.getInt("startTime")).put(request.getInt("endTime"))));
            return CloudServer.reply(200, null);
        });
    }
}
