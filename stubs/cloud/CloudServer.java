// Stand-in for the vendor's cloud (a server that commands other machines, not rebuilt): a plain
// HTTP server on this machine that keeps accounts and devices in memory and answers the commands
// that the app's RequestClient sends. The setting "belrifen.cloud" gives its URL to both.
package cloud;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class CloudServer {

    /** One command: reads the request and returns the answer, {"code", "data"}. */
    public interface Command {
        JSONObject run(JSONObject request) throws JSONException;
    }

    public static final String DEFAULT_URL = "http://127.0.0.1:18080/services/ajax.html";

    private static CloudServer instance;

    private final HttpServer server;
    private final Map<String, Command> commands = new HashMap<>();

    /** Accounts by account name: "account", "password", "showName", ... */
    public final Map<String, JSONObject> accounts = new LinkedHashMap<>();
    /** Devices by serial number: "sn", "name", "owner", "line" and what each kind keeps. */
    public final Map<String, JSONObject> devices = new LinkedHashMap<>();
    /** What devices in access-point mode are told over HTTP, by their address. */
    public final Map<String, JSONObject> local = new LinkedHashMap<>();

    private CloudServer(URI uri) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", uri.getPort()), 0);
        server.createContext(uri.getPath(), exchange -> {
            byte[] body;
            try {
                JSONObject request = new JSONObject(read(exchange.getRequestBody()));
                body = answer(request).toString().getBytes(StandardCharsets.UTF_8);
            } catch (JSONException e) {
                body = reply(400, e.getMessage()).toString().getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        UserCommands.register(this);
        BulbCommands.register(this);
        MelodyCommands.register(this);
        PlugCommands.register(this);
        SensorCommands.register(this);
        AddDeviceCommands.register(this);
        DeviceCommands.register(this);
        CameraCommands.register(this);
    }

    /**
     * Starts the stand-in at the URL of the setting "belrifen.cloud" once; later calls give the same
     * one, emptied.
     */
    public static synchronized CloudServer start() {
        if (instance == null) {
            try {
                instance = new CloudServer(URI.create(System.getProperty("belrifen.cloud", DEFAULT_URL)));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        synchronized (instance) {
            instance.accounts.clear();
            instance.devices.clear();
            instance.local.clear();
        }
        return instance;
    }

    /** The running stand-in, or null; unlike start() it leaves its state alone. */
    public static synchronized CloudServer running() {
        return instance;
    }

    /** A device that an account has bound comes online in that account (found by its regid). */
    public synchronized void bindDevice(String regid, String sn, String name) throws JSONException {
        for (JSONObject account : accounts.values()) {
            if (regid.equals(account.optString("regid"))) {
                addDevice(account.getString("account"), sn, name);
            }
        }
    }

    public void register(String cmd, Command command) {
        commands.put(cmd, command);
    }

    private synchronized JSONObject answer(JSONObject request) throws JSONException {
        Command command = commands.get(request.optString("cmd"));
        if (command == null) {
            return reply(404, "unknown command");
        }
        return command.run(request);
    }

    public static JSONObject reply(int code, Object data) {
        JSONObject answer = new JSONObject();
        try {
            answer.put("code", code);
            answer.put("data", data == null ? JSONObject.NULL : data);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return answer;
    }

    /** A switch told value: 3 ("Toggle") flips the state between off (0) and on (1). */
    public static int switched(int state, int told) {
        return told == 3 ? (state == 0 ? 1 : 0) : told;
    }

    /** The device the request names by "sn", or null. */
    public JSONObject device(JSONObject request) {
        return devices.get(request.optString("sn"));
    }

    /** Adds a device to an account, online, as the device list gives it. */
    public synchronized JSONObject addDevice(String owner, String sn, String name) throws JSONException {
        JSONObject device = new JSONObject();
        device.put("sn", sn);
        device.put("name", name);
        device.put("owner", owner);
        device.put("line", 1);
        devices.put(sn, device);
        return device;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
