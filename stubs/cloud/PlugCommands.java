// Part of the cloud stand-in: the power plugs and strips it holds. Each plug keeps its sockets'
// names, switches, loads (mW drawn when on) and power now ("watt", which getNowWatt gives), energy
// records, timers, schedule rules and settings; ports count from 1, port 0 means all.
package cloud;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Calendar;
import java.util.TimeZone;

class PlugCommands {

    static void register(CloudServer server) {
        server.register("setPowerSwitch", request -> {
            JSONObject device = online(server, request);
            if (device == null) {
                return CloudServer.reply(500, null);
            }
            setSwitch(device, request.getInt("port"), request.getInt("switch"));
            return CloudServer.reply(200, null);
        });
        server.register("queryEnergyData", request -> {
            JSONObject device = plug(server.device(request));
            return CloudServer.reply(200, new JSONObject().put("price", device.optDouble("price", 0.2))
                    .put("energy", energy(device, request.getInt("port"), request.getInt("type"))));
        });
        server.register("queryTimer", request -> {
            JSONObject device = plug(server.device(request));
            JSONArray timers = device.getJSONArray("timer");
            JSONArray data = new JSONArray();
            for (int p = 0; p < timers.length(); p++) {
                JSONObject timer = timers.getJSONObject(p);
                int surplus = Math.max(0, timer.optInt("time") + timer.optInt("delay") - now());
                if (surplus == 0 && timer.optInt("delay") > 0) {
                    // Run out: the socket has switched
                    setSwitch(device, p + 1, timer.getInt("switch"));
                    timers.put(p, new JSONObject());
                }
                data.put(new JSONObject().put("delayTime", surplus == 0 ? 0 : timer.getInt("delay"))
                        .put("surplusTime", surplus).put("switchX", timer.optInt("switch")));
            }
            return CloudServer.reply(200, data);
        });
        server.register("setTimer", request -> {
            JSONObject device = online(server, request);
            if (device == null) {
                return CloudServer.reply(500, null);
            }
            JSONObject timer = new JSONObject();
            if (request.getInt("delay") > 0) {
                timer.put("time", request.getInt("time")).put("delay", request.getInt("delay")).put("switch", request.getInt("switch"));
            }
            device.getJSONArray("timer").put(request.getInt("device") - 1, timer);
            return CloudServer.reply(200, null);
        });
        server.register("queryPowerPlugSchedule", request -> CloudServer.reply(200, plug(server.device(request)).getJSONArray("schedule")));
        server.register("setPowerPlugSchedule", request -> {
            JSONObject device = online(server, request);
            if (device == null) {
                return CloudServer.reply(500, null);
            }
            JSONArray rules = device.getJSONArray("schedule");
            JSONObject rule = new JSONObject();
            for (String key : new String[]{"id", "en", "port", "week", "time", "day"}) {
                rule.put(key, request.get(key));
            }
            int index = rules.length();
            for (int i = 0; i < rules.length(); i++) {
                if (rules.getJSONObject(i).getInt("id") == rule.getInt("id")) {
                    index = i;
                }
            }
            if ((index < rules.length()) != (request.getInt("type") == 1)) {
                // Adding an id it has, or changing one it has not
                return CloudServer.reply(400, null);
            }
            rules.put(index, rule);
            return CloudServer.reply(200, null);
        });
        server.register("restDevice", request -> {
            server.devices.remove(request.getString("sn"));
            return CloudServer.reply(200, null);
        });
        server.register("queryRebootData", request -> CloudServer.reply(200, plug(server.device(request)).getJSONObject("reboot")));
        server.register("setReboot", request -> set(server, request, "reboot", "en", "port"));
        server.register("queryMasterSlaveData", request -> CloudServer.reply(200, plug(server.device(request)).getJSONObject("master")));
        server.register("setMasterSlaveData", request -> set(server, request, "master", "master", "limit"));
        server.register("queryGeneratorInfo", request -> CloudServer.reply(200, plug(server.device(request)).getJSONObject("generator")));
        server.register("setGeneratorInfo", request -> set(server, request, "generator", "enable", "startTime", "endTime", "week", "port"));
    }

    /** The device, with what a plug keeps filled in where it is not yet. */
    static JSONObject plug(JSONObject device) throws JSONException {
        String sn = device.getString("sn");
        int ports = sn.startsWith("SWW6") || sn.startsWith("SWP6") ? 6 : sn.startsWith("SWW4") ? 4 : sn.startsWith("WSW2") ? 2 : 1;
        if (!device.has("pname")) {
            JSONArray names = new JSONArray();
            for (int p = 1; p <= ports; p++) {
                names.put("Socket " + p);
            }
            device.put("pname", names);
        }
        ports = device.getJSONArray("pname").length();
        JSONArray zeros = new JSONArray(), timers = new JSONArray();
        for (int p = 0; p < ports; p++) {
            zeros.put(0);
            timers.put(new JSONObject());
        }
        String[] keys = {"switch", "load", "watt", "timer", "energy", "schedule", "reboot", "master", "generator"};
        Object[] values = {zeros, new JSONArray(zeros.toString()), new JSONArray(zeros.toString()), timers, new JSONArray(), new JSONArray(),
                new JSONObject().put("en", 0).put("port", new JSONArray(zeros.toString())),
                new JSONObject().put("master", new JSONArray(zeros.toString())).put("limit", 0), new JSONObject()};
        for (int i = 0; i < keys.length; i++) {
            if (!device.has(keys[i])) {
                device.put(keys[i], values[i]);
            }
        }
        return device;
    }

    /** The device the request names when it is online, else null. */
    private static JSONObject online(CloudServer server, JSONObject request) throws JSONException {
        JSONObject device = server.device(request);
        return device == null || device.optInt("line") != 1 ? null : plug(device);
    }

    private static void setSwitch(JSONObject device, int port, int on) throws JSONException {
        JSONArray switches = device.getJSONArray("switch"), load = device.getJSONArray("load"), watt = device.getJSONArray("watt");
        for (int p = 0; p < switches.length(); p++) {
            if (port == 0 || port == p + 1) {
                switches.put(p, on);
                watt.put(p, on == 1 ? load.getInt(p) : 0);
            }
        }
    }

    /** Copies the named values of the request into the device's setting. */
    private static JSONObject set(CloudServer server, JSONObject request, String setting, String... keys) throws JSONException {
        JSONObject device = online(server, request);
        if (device == null) {
            return CloudServer.reply(500, null);
        }
        for (String key : keys) {
            device.getJSONObject(setting).put(key, request.get(key));
        }
        return CloudServer.reply(200, null);
    }

    /** Local wall-clock seconds, as the plugs count time. */
    static int now() {
        long millis = System.currentTimeMillis();
        return (int) ((millis + TimeZone.getDefault().getOffset(millis)) / 1000);
    }

    /**
     * The kWh of the port's energy records ({"time" local seconds, "port", "kwh"}) by hour of
     * today (type 0), day of this month (1) or month of this year (2).
     */
    private static JSONArray energy(JSONObject device, int port, int type) throws JSONException {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.setTimeInMillis(now() * 1000L);
        int[] field = {Calendar.HOUR_OF_DAY, Calendar.DATE, Calendar.MONTH};
        int[] period = {Calendar.DATE, Calendar.MONTH, Calendar.YEAR};
        double[] sums = new double[calendar.getActualMaximum(field[type]) + (type == 1 ? 0 : 1)];
        int thisPeriod = calendar.get(period[type]), thisYear = calendar.get(Calendar.YEAR), thisMonth = calendar.get(Calendar.MONTH);
        JSONArray records = device.getJSONArray("energy");
        for (int i = 0; i < records.length(); i++) {
            JSONObject record = records.getJSONObject(i);
            calendar.setTimeInMillis(record.getLong("time") * 1000L);
            boolean same = calendar.get(period[type]) == thisPeriod && calendar.get(Calendar.YEAR) == thisYear
                    && (type == 2 || calendar.get(Calendar.MONTH) == thisMonth);
            if (same && (port == 0 || record.getInt("port") == port)) {
                sums[calendar.get(field[type]) - (type == 1 ? 1 : 0)] += record.getDouble("kwh");
            }
        }
        JSONArray data = new JSONArray();
        for (double sum : sums) {
            data.put(sum);
        }
        return data;
    }
}
