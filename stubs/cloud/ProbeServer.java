// Stand-in for the cloud's UDP probe ports (5000 and the slave's 8088) that the network check asks,
// on the host of the setting "belrifen.probe": each answers {"code": 200, "url", "port"}.
package cloud;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ProbeServer {

    public static final int SLAVE_PORT = 8088;

    private static final Map<Integer, DatagramSocket> sockets = new HashMap<>();
    private static final List<Thread> threads = new ArrayList<>();
    private static final Set<Integer> refused = ConcurrentHashMap.newKeySet();

    /**
     * Answers on the given ports only (5000, 8088); the others are closed, so a probe to them
     * fails. The answer names this host and the slave port.
     */
    public static synchronized void start(int... ports) {
        for (DatagramSocket socket : sockets.values()) {
            socket.close();
        }
        sockets.clear();
        // a socket closed while its thread waits in receive frees its port when that thread leaves
        for (Thread thread : threads) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        threads.clear();
        refused.clear();
        String host = System.getProperty("belrifen.probe", "127.0.0.1");
        for (int port : ports) {
            try {
                DatagramSocket socket = new DatagramSocket(new InetSocketAddress(InetAddress.getByName(host), port));
                sockets.put(port, socket);
                Thread thread = new Thread(() -> serve(socket, host), "probe-" + port);
                thread.setDaemon(true);
                thread.start();
                threads.add(thread);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Until the next start, the given port answers a probe with code 401. */
    public static void refuse(int port) {
        refused.add(port);
    }

    private static void serve(DatagramSocket socket, String host) {
        byte[] buffer = new byte[1024];
        while (!socket.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(packet);
                JSONObject request = new JSONObject(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8));
                JSONObject answer = new JSONObject().put("code", "detectNetwork".equals(request.optString("cmd"))
                        && !refused.contains(socket.getLocalPort()) ? 200 : 401)
                        .put("url", host).put("port", SLAVE_PORT);
                byte[] data = answer.toString().getBytes(StandardCharsets.UTF_8);
                socket.send(new DatagramPacket(data, data.length, packet.getSocketAddress()));
            } catch (IOException | JSONException e) {
                // closed, or not a probe
            }
        }
    }
}
