/*
 * Repeatedly broadcasts a discovery query and collects the answers on a daemon thread tied to one
 * socket. mSocket marks the current search: start closes any earlier socket and opens a new one,
 * and each thread loops only while its socket is still mSocket. onDestroy clears mSocket and
 * closes the socket, which ends the thread's wait for answers. Each round sends the query, parses
 * the JSON answers for two seconds, passes the list to the listener on that thread, then sleeps
 * out the rest of the period.
 */
package com.belrifen.home.service;

import android.content.Context;

import com.belrifen.home.bean.UdpDeviceInfo;
import com.belrifen.home.lib.Config;
import com.belrifen.home.listener.UdpDataCallBackListener;
import com.belrifen.home.tool.StaticUtils;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Finds the devices on the local network: sends the discovery query to Config.UDP_URL on port
 * 8888 (as UdpBroadCast2), gathers the answers for two seconds and hands them to the listener;
 * again every period milliseconds until onDestroy.
 */
public class PassRouterUpgradeUdp {

    /**
     * The listening window of each round. It is also taken off the period, so a period of 5000
     * sleeps 3000 after the window, and a period of 2000 or less does not sleep at all.
     */
    private static final int RECEIVE_TIME = 2000;

    private final UdpDataCallBackListener mListener;
    private int mPeriod;
    private volatile DatagramSocket mSocket;

    public PassRouterUpgradeUdp(UdpDataCallBackListener listener, int period, Context context) {
        mListener = listener;
        mPeriod = period;
    }

    /**
     * Starts the search, repeated every period milliseconds from now on.
     */
    public void start(int period) {
        mPeriod = period;
        start();
    }

    /**
     * Starts the search, or starts it again from now.
     */
    public void start() {
        // Closing the old socket stops the earlier search thread, so only one search runs at a
        // time.
        onDestroy();
        try {
            mSocket = new DatagramSocket();
            mSocket.setBroadcast(true);
        } catch (IOException e) {
            mListener.socketException();
            return;
        }
        // The thread keeps its own socket, so it can tell when a later start or onDestroy has
        // replaced it.
        DatagramSocket socket = mSocket;
        Thread thread = new Thread(() -> search(socket), "PassRouterUpgradeUdp");
        // As a daemon, this thread does not keep the process alive on its own.
        thread.setDaemon(true);
        thread.start();
    }

    private void search(DatagramSocket socket) {
        try {
            InetAddress address = InetAddress.getByName(Config.UDP_URL);
            while (socket == mSocket) {
                // Each round builds the query afresh, so the date, time and zone offset (shifted
                // up by 12) are current when it is sent.
                String query = StaticUtils.stringFormat("00dv=all,%s,%s,%d;", StaticUtils.getCurrentDate(),
                        StaticUtils.dateFormat("HH:mm:ss").format(new Date()), StaticUtils.getZoneOff() + 12);
                byte[] data = query.getBytes();
                socket.send(new DatagramPacket(data, data.length, address, Config.UDP_PORT));
                List<UdpDeviceInfo> devices = new ArrayList<>();
                long end = System.currentTimeMillis() + RECEIVE_TIME;
                byte[] buffer = new byte[1024];
                while (System.currentTimeMillis() < end) {
                    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                    // The timeout is whatever remains of the window. The floor of 1 matters,
                    // because a timeout of 0 would wait forever.
                    socket.setSoTimeout((int) Math.max(1, end - System.currentTimeMillis()));
                    try {
                        socket.receive(packet);
                        // A packet that is not JSON or has no "data" object throws JSONException
                        // and is skipped, and the window goes on.
                        JSONObject device = new JSONObject(new String(packet.getData(), 0, packet.getLength())).getJSONObject("data");
                        device.put("url", packet.getAddress().getHostAddress());
                        devices.add(new Gson().fromJson(device.toString(), UdpDeviceInfo.class));
                    } catch (SocketTimeoutException e) {
                        break;
                    } catch (JSONException e) {
                        // not a device's answer
                    }
                }
                // The listener is called on the search thread and can receive an empty list.
                mListener.callUdpData(devices);
                Thread.sleep(Math.max(0, mPeriod - RECEIVE_TIME));
            }
        } catch (IOException e) {
            // A socket closed by onDestroy or a newer start also throws here; it is reported only
            // while it is still the current socket.
            if (socket == mSocket) {
                mListener.socketException();
            }
        } catch (InterruptedException e) {
            // stopped
        }
    }

    /**
     * Stops the search.
     */
    public void onDestroy() {
        // mSocket is cleared before the close, so the thread already sees it is no longer current
        // when its receive fails.
        DatagramSocket socket = mSocket;
        mSocket = null;
        if (socket != null) {
            socket.close();
        }
    }
}
