package com.belrifen.home.net;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.belrifen.home.bean.WifiLightInfo;
import com.belrifen.home.lib.Config;
import com.belrifen.home.listener.UdpUtilsControlListener;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Commands sent to a device (or the server's probe port) over UDP. Each command is one datagram
 * of JSON, {"cmd": name, params...}, answered by one datagram of JSON, {"code": 200 | 401, ...},
 * handed to the listener off the UI thread.
 */
public class UdpUtilsControl {

    /**
     * One wait of 10 s for the single answer, with no retry.
     */
    private static final int TIME_OUT = 10 * 1000;

    /**
     * Asks a server whether it can be reached for this account; it answers with the address of
     * its slave server, {"code", "url", "port"}.
     */
    public static void detectNetwork(String regid, String host, int port, UdpUtilsControlListener listener) {
        send(host, port, command("detectNetwork", "regid", regid), listener);
    }

    /**
     * Binds the device to the user's account.
     */
    public static void bindDeviceId(String sn, String userId, String ip, UdpUtilsControlListener listener) {
        // The user's id goes out under "regid".
        send(ip, Config.UDP_PORT, command("bindDeviceId", "sn", sn, "regid", userId), listener);
    }

    /**
     * Tells a device in AP mode which Wi-Fi to join, and its work mode.
     */
    public static void setWorkMode(String ip, String sn, String ssid, String pwd, int mode, UdpUtilsControlListener listener) {
        send(ip, Config.UDP_PORT, command("setWorkMode",
                "sn", sn, "ssid", ssid, "pwd", pwd, "mode", mode), listener);
    }

    /**
     * Asks the device for the Wi-Fi networks it sees: {"code", "data": [{"ssid", "security"}...]}.
     */
    public static void getWifiSignal(String sn, String ip, int port, UdpUtilsControlListener listener) {
        send(ip, port, command("getWifiSignal", "sn", sn), listener);
    }

    /**
     * Sets a bulb's state: its data (color, br, effect, switch...) as the cloud keeps it.
     */
    public static void controlLight(WifiLightInfo info, String ip, UdpUtilsControlListener listener) {
        try {
            // Converted to a JSONObject so "data" nests as an object, not as a quoted string.
            JSONObject data = new JSONObject(new Gson().toJson(info.getData()));
            send(ip, Config.UDP_PORT, command("controlLight", "sn", info.getSn(), "data", data), listener);
        } catch (JSONException e) {
            // This error reaches the listener on the caller's thread, since no thread has started
            // yet.
            listener.onError();
        }
    }

    /**
     * Sets a bulb's white colour temperature, 2700 to 6500 K.
     */
    public static void controlLightColor(WifiLightInfo info, int color, String ip, UdpUtilsControlListener listener) {
        // The colour is sent as given; its range is not checked here.
        send(ip, Config.UDP_PORT, command("controlLightColor", "sn", info.getSn(), "color", color), listener);
    }

    /**
     * A melody light command ({"cmd", "sn", ...}, as the cloud takes it) sent to the light itself.
     */
    public static void controlMelodyLight(String ip, JSONObject command, UdpUtilsControlListener listener) {
        send(ip, Config.UDP_PORT, command, listener);
    }

    /**
     * {"cmd": cmd} with the given names and values.
     */
    private static JSONObject command(String cmd, Object... namesAndValues) {
        JSONObject command = new JSONObject();
        try {
            command.put("cmd", cmd);
            // Names and values alternate and names must be Strings. An odd count throws
            // ArrayIndexOutOfBoundsException.
            for (int i = 0; i < namesAndValues.length; i += 2) {
                command.put((String) namesAndValues[i], namesAndValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return command;
    }

    /**
     * Sends the command on its own thread; an empty ip sends it to the LAN broadcast address.
     */
    private static void send(final String ip, final int port, final JSONObject command, final UdpUtilsControlListener listener) {
        // One new thread per command.
        new Thread(() -> {
            JSONObject answer;
            // try-with-resources closes the socket on every path.
            try (DatagramSocket socket = new DatagramSocket()) {
                socket.setSoTimeout(TIME_OUT);
                InetAddress address = InetAddress.getByName(TextUtils.isEmpty(ip) ? Config.UDP_URL : ip);
                // Broadcast stays unconnected, so the first answer from any device is taken.
                if (!TextUtils.isEmpty(ip)) {
                    // one device: a closed port is reported at once instead of after the timeout
                    socket.connect(address, port);
                }
                byte[] data = command.toString().getBytes(StandardCharsets.UTF_8);
                socket.send(new DatagramPacket(data, data.length, address, port));

                // An answer over 4096 bytes is cut off, fails to parse and ends in onError.
                byte[] buffer = new byte[4096];
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                // This blocks up to TIME_OUT. The timeout is an IOException and ends in onError.
                socket.receive(packet);
                answer = new JSONObject(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8));
            } catch (IOException | JSONException e) {
                // The listener gets exactly one call, onError or onSuccess.
                listener.onError();
                return;
            }
            // Called outside the try, so an exception thrown by the listener is not turned into
            // onError.
            listener.onSuccess(answer);
        }).start();
    }
}
