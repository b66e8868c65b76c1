/*
 * Test screen whose Start button runs a background thread that sends one UDP query to port 8888
 * and then reads device replies on the same socket. run sends the query and hands a 1024-byte
 * packet to socket. socket receives one reply and passes it to parseResult2. parseResult2 parses
 * the reply and calls socket again while replies carry a non-empty regid, so replies are read one
 * after another. Reading stops at an empty regid, a JSON error or an I/O failure. Stop interrupts
 * the thread and drops its reference.
 */
package com.belrifen.home.activity;

import android.os.Bundle;
import android.view.View;

import com.facebook.stetho.common.LogUtil;
import com.google.gson.Gson;
import com.belrifen.home.R;
import com.belrifen.home.activity.base.BaseActivity;
import com.belrifen.home.bean.UdpDeviceInfo;
import com.belrifen.home.lib.Config;
import com.belrifen.home.tool.StaticUtils;
import com.belrifen.home.tool.logger.ILogger;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class TestActivity extends BaseActivity {

    private Thread mThread;

    @Override
    protected void getLayout() {
        setContentView(R.layout.activity_test);
    }

    @Override
    protected void inits() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setTitleBar() {

    }

    public void onStartClick(View v) {
        // Each Start click makes a new thread with its own socket and replaces the stored
        // reference to any earlier thread.
        mThread = new Thread(new MyRunnal());
        mThread.start();
    }

    public void onStopClick(View v) {
        if (mThread != null) {
            mThread.interrupt();
            mThread = null;
        }
    }

    private class MyRunnal implements Runnable {
        private DatagramSocket mUdpSocket;
        private int mPort = 8888;

        @Override
        public void run() {
            LogUtil.e("MyRunnal", "run\t47:\n" + MyRunnal.this);
            byte[] data;
            try {
                mUdpSocket = new DatagramSocket();
                InetAddress hostAddress = InetAddress.getByName(Config.UDP_URL);//广播地址
                String time = StaticUtils.dateFormat("HH:mm:ss").format(new Date());
                int zoneoff = StaticUtils.getZoneOff();
                // The query carries the current date, the time and the zone offset plus 12, so an
                // offset of 8 is sent as 20.
                data = StaticUtils.stringFormat("00dv=all,%s,%s,%d;",
                        StaticUtils.getCurrentDate(),
                        time, zoneoff + 12).getBytes();
                DatagramPacket packet = new DatagramPacket(data, data.length, hostAddress, mPort);
                // Each receive on this socket waits at most 10 seconds. A timeout raises an
                // IOException, which socket handles by closing the socket.
                mUdpSocket.setSoTimeout(1000 * 10);
                mUdpSocket.send(packet);

                byte[] data2 = new byte[1024];// 创建字节数组，指定接收的数据包的大小
                DatagramPacket packet2 = new DatagramPacket(data2, data2.length);
                socket(mUdpSocket, packet2);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        public void socket(DatagramSocket s, DatagramPacket p) {
            try {
                s.receive(p);
                String result = new String(p.getData(), 0, p.getLength());
                // receive shrinks the packet length to the size of the reply, so the length is set
                // back to 1024 before the packet is reused for the next reply.
                p.setLength(1024);
                parseResult2(result, s, p);
            } catch (IOException e) {
                s.close();
                e.printStackTrace();
            }
        }

        public void parseResult2(String result, DatagramSocket socket, DatagramPacket p) {
            ILogger.d("result===" + result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                JSONObject json = jsonObject.getJSONObject("data");
                Gson gson = new Gson();
                // The sender's IP address is added as url, so the parsed UdpDeviceInfo records
                // where the reply came from.
                json.put("url", p.getAddress().getHostAddress());
                UdpDeviceInfo udpDeviceInfo = gson.fromJson(json.toString(), UdpDeviceInfo.class);
                // Only an empty regid ends the reading. Any other value, null included, makes
                // socket read the next reply.
                if ("".equals(udpDeviceInfo.getRegid())) {
                    LogUtil.e("MyRunnal", "parseResult2\t86:\n");
                } else {
                    socket(socket, p);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
