package com.belrifen.home.service;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.belrifen.home.bean.UdpDeviceInfo;
import com.belrifen.home.tool.StaticUtils;
import com.belrifen.home.tool.logger.ILogger;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Searches the LAN for a device not yet bound to an account: sends the discovery query to address
 * on port 8888 and reports the first answer with an empty regid to the handler as SEARCH_END, or
 * TIME_OUT when none comes in time.
 */
public class UdpBroadCast {

    public static final int TIME_OUT = 0x100110;
    public static final int SEARCH_END = 0x100112;

    private int mPort = 8888;

    public void SearchDev(Handler handler, String address) {
        SearchDev(handler, address, 10 * 1000);
    }

    /**
     * Starts one search on its own thread; timeOut is how long to wait for each answer, in ms.
     */
    public void SearchDev(final Handler handler, final String address, final int timeOut) {
        new Thread(() -> {
            // The socket is closed on every way out of the thread.
            try (DatagramSocket socket = new DatagramSocket()) {
                // "00dv=all,<date>,<HH:mm:ss>,<zone offset + 12>;" as UdpBroadCast2 sends it
                byte[] data = StaticUtils.stringFormat("00dv=all,%s,%s,%d;",
                        StaticUtils.getCurrentDate(),
                        StaticUtils.dateFormat("HH:mm:ss").format(new Date()),
                        StaticUtils.getZoneOff() + 12).getBytes();
                // The timeout holds for each receive, so answers from devices already bound start
                // the wait again; a search can outlast timeOut.
                socket.setSoTimeout(timeOut);
                socket.send(new DatagramPacket(data, data.length, InetAddress.getByName(address), mPort));

                byte[] buffer = new byte[1024];
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                while (true) {
                    // receive shrinks the length to the last packet's size; without the reset a
                    // longer answer would be cut.
                    packet.setLength(buffer.length);
                    socket.receive(packet);
                    String result = new String(packet.getData(), 0, packet.getLength());
                    ILogger.d("result===" + result);
                    // An answer that is not JSON, or has no "data", ends the whole search as
                    // TIME_OUT.
                    JSONObject json = new JSONObject(result).getJSONObject("data");
                    // the sender's address becomes the device's url
                    json.put("url", packet.getAddress().getHostAddress());
                    UdpDeviceInfo device = new Gson().fromJson(json.toString(), UdpDeviceInfo.class);
                    // Only an empty regid counts; an answer without a regid gives null and the
                    // search goes on.
                    if ("".equals(device.getRegid())) {
                        handler.sendMessage(Message.obtain(handler, SEARCH_END, device));
                        return;
                    }
                }
            } catch (IOException | JSONException e) {
                ILogger.e(e);
                // A timeout is an IOException too, so every failure and every wait without an
                // answer report TIME_OUT.
                handler.sendEmptyMessage(TIME_OUT);
            }
        }).start();
    }
}
