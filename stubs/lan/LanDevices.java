// Stand-in for the devices on the local network (plugs, bulbs, melody lights, sensors): one UDP
// socket on port 8888 of the setting "belrifen.lan" that answers for every device it holds, by serial.
package lan;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LanDevices {

    /** One JSON command ({"cmd", "sn", ...}) run on the device its "sn" names; returns the answer. */
    public interface Command {
        JSONObject run(JSONObject device, JSONObject request) throws JSONException;
    }

    public static final int PORT = 8888;

    private static LanDevices instance;

    private final DatagramSocket socket;
    private final Map<String, Command> commands = new HashMap<>();
    /** Firmware being received, by serial. */
    private final Map<String, Firmware> firmwares = new HashMap<>();

    /** Devices by serial: "sn", "name", "ver", "regid" (empty: not bound) and what they are told. */
    public final Map<String, JSONObject> devices = new LinkedHashMap<>();
    /** The text packets received, oldest first. */
    public final List<String> received = new ArrayList<>();

    private LanDevices(String host) throws IOException {
        socket = new DatagramSocket(new InetSocketAddress(InetAddress.getByName(host), PORT));
        Thread thread = new Thread(this::serve, "lan-devices");
        thread.setDaemon(true);
        thread.start();
        DeviceCommands.register(this);
        cloud.MelodyCommands.register(this);
    }

    /**
     * Starts the stand-in at the address of the setting "belrifen.lan" once; later calls give the
     * same one, emptied.
     */
    public static synchronized LanDevices start() {
        if (instance == null) {
            try {
                instance = new LanDevices(System.getProperty("belrifen.lan", "127.0.0.1"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        synchronized (instance) {
            instance.devices.clear();
            instance.firmwares.clear();
            instance.received.clear();
        }
        return instance;
    }

    /** The running stand-in, or null; unlike start() it leaves its state alone. */
    public static synchronized LanDevices running() {
        return instance;
    }

    public void register(String cmd, Command command) {
        commands.put(cmd, command);
    }

    /**
     * A cloud binds the device at address ip to an account: the first one here that no account has
     * yet, bound as bindDeviceId binds it.
     */
    public synchronized void bindAt(String ip, String regid) throws JSONException {
        if (!ip.equals(socket.getLocalAddress().getHostAddress())) {
            return;
        }
        for (JSONObject device : devices.values()) {
            if (device.optString("regid").isEmpty()) {
                commands.get("bindDeviceId").run(device, new JSONObject().put("regid", regid));
                return;
            }
        }
    }

    /** Adds a device; regid "" means it is not bound to an account yet. */
    public synchronized JSONObject addDevice(String sn, String name, String ver, String regid) throws JSONException {
        JSONObject device = new JSONObject();
        device.put("sn", sn);
        device.put("name", name);
        device.put("ver", ver);
        device.put("regid", regid);
        devices.put(sn, device);
        return device;
    }

    public static JSONObject reply(int code) {
        try {
            return new JSONObject().put("code", code);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private void serve() {
        byte[] buffer = new byte[4096];
        while (true) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(packet);
                byte[] data = Arrays.copyOf(packet.getData(), packet.getLength());
                for (byte[] answer : answer(data)) {
                    socket.send(new DatagramPacket(answer, answer.length, packet.getSocketAddress()));
                }
            } catch (IOException | JSONException | RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    private synchronized List<byte[]> answer(byte[] data) throws JSONException {
        List<byte[]> answers = new ArrayList<>();
        String text = new String(data, StandardCharsets.ISO_8859_1);
        if (text.startsWith("80") || text.startsWith("81")) {
            answers.add(firmware(data));
            return answers;
        }
        text = new String(data, StandardCharsets.UTF_8);
        received.add(text);
        if (text.startsWith("00dv=all,")) {
            // discovery: every device answers with what it keeps
            for (JSONObject device : devices.values()) {
                answers.add(new JSONObject().put("code", 200).put("data", device).toString().getBytes(StandardCharsets.UTF_8));
            }
        } else if (text.startsWith("{")) {
            JSONObject request = new JSONObject(text);
            Command command = commands.get(request.optString("cmd"));
            JSONObject device = devices.get(request.optString("sn"));
            JSONObject reply = command == null || device == null ? reply(401) : command.run(device, request);
            answers.add(reply.toString().getBytes(StandardCharsets.UTF_8));
        }
        return answers;
    }

    /**
     * A firmware packet: "80" + sn[0..16] + packet number (1 byte) or "81" + sn + number (4 bytes,
     * big-endian); then a 2-byte length and the data and the low byte of its sum; length 0 ends
     * the image with its 4-byte length and 2-byte total sum. The answer is one byte and
     * {"code", "num"}, num being the packets accepted so far.
     */
    private byte[] firmware(byte[] data) throws JSONException {
        boolean longNumber = data[1] == '1';
        int offset = longNumber ? 3 : 0;
        String sn = new String(data, 2, 16, StandardCharsets.ISO_8859_1);
        int number = longNumber ? ((data[18] & 0xff) << 24 | (data[19] & 0xff) << 16 | (data[20] & 0xff) << 8 | (data[21] & 0xff))
                : data[18] & 0xff;
        int mask = longNumber ? -1 : 0xff;
        int length = (data[19 + offset] & 0xff) << 8 | (data[20 + offset] & 0xff);

        JSONObject device = null;
        for (JSONObject d : devices.values()) {
            if (d.getString("sn").startsWith(sn)) {
                device = d;
                break;
            }
        }
        Firmware firmware = firmwares.get(sn);
        if (firmware == null || number == 1 && ((firmware.num + 1) & mask) != 1) {
            firmware = new Firmware();
            firmwares.put(sn, firmware);
        }
        int code = 401;
        if (device != null && number == ((firmware.num + 1) & mask)) {
            if (length > 0) {
                int sum = 0;
                for (int i = 0; i < length; i++) {
                    sum += data[21 + offset + i] & 0xff;
                }
                if ((sum & 0xff) == (data[21 + offset + length] & 0xff)) {
                    firmware.image.write(data, 21 + offset, length);
                    firmware.sum += sum;
                    firmware.num++;
                    code = 200;
                }
            } else {
                int imageLength = (data[21 + offset] & 0xff) << 24 | (data[22 + offset] & 0xff) << 16
                        | (data[23 + offset] & 0xff) << 8 | (data[24 + offset] & 0xff);
                int imageSum = (data[25 + offset] & 0xff) << 8 | (data[26 + offset] & 0xff);
                if (imageLength == firmware.image.size() && imageSum == (firmware.sum & 0xffff)) {
                    firmware.num++;
                    device.put("firmwareLength", imageLength);
                    device.put("firmwareSum", imageSum);
                    code = 200;
                }
            }
        } else if (device != null && number == (firmware.num & mask) && firmware.num > 0) {
            // the same packet again: its answer was lost
            code = 200;
        }
        JSONObject answer = new JSONObject().put("code", code).put("num", firmware.num);
        return ((char) data[0] + answer.toString()).getBytes(StandardCharsets.UTF_8);
    }

    private static class Firmware {
        final ByteArrayOutputStream image = new ByteArrayOutputStream();
        int num;
        int sum;
    }
}
