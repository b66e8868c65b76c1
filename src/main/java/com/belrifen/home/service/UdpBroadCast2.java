/*
 * Searches the network for one device by sending a single UDP command to a given address, usually
 * the broadcast address, on port 8888 and passing the first matching JSON reply to a caller's
 * Handler. SearchDev stores the Handler, address and serial, then starts a thread running
 * SearDevRunnable. That thread sends the command and then keeps receiving, waiting up to ten
 * seconds each time, until a reply matches. A match arrives as SEARCH_END with a UdpDeviceInfo in
 * msg.obj. A timeout or other error arrives as TIME_OUT, unless closeUdpSocket ran first and
 * closed the socket to end a blocked receive.
 */
package com.belrifen.home.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.belrifen.home.bean.UdpDeviceInfo;
import com.belrifen.home.tool.StaticUtils;
import com.belrifen.home.tool.logger.ILogger;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.text.DateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class UdpBroadCast2 {
    private static final String TAG = "UdpBroadCase";

    public  static final int TIME_OUT = 0x100110;
    public  static final int START_SEND_DUP = 0x100111;
    public static final int SEARCH_END = 0x100112;
    private Thread searDevThread;
    private SearDevRunnable mSearDevRunnable;
    private Handler mHandler;
    private String mAddress;
    private int mPort = 8888;
    /**
     * Serial given to SearDevRunnable; only its first four characters are compared with each
     * reply's sn, and a shorter value makes substring throw, which run reports as TIME_OUT.
     */
    String mSn = "";
    private Context mContext;
    /**
     * Starts true and is set true again by closeUdpSocket; only SearDevThread reads it, while
     * SearDevRunnable keeps its own mClosed flag.
     */
    private boolean mIsClose = true;

    public UdpBroadCast2(Context context) {
        mContext = context;
    }

    /**
     * 开始搜索设备，给出地址。一般是广播地址
     */
    public void SearchDev(Handler handler, String address, String sn){
        Log.e("UdpBroadCast2","SearchDev\t53:\n"+"开始搜索"+sn);
        mHandler = handler;
        mAddress = address;
        mSearDevRunnable = new SearDevRunnable();
        searDevThread =new Thread(mSearDevRunnable);
        // Every field the search thread reads is assigned before start(), so the new thread sees
        // these values.
        mSn=sn;
        searDevThread.start();

    }

    /**
     * Owns the socket for one search, so closeUdpSocket can stop it through close() from another
     * thread; both fields are volatile for that reason.
     */
    private class  SearDevRunnable implements  Runnable{
        private volatile DatagramSocket mUdpSocket;
        private volatile boolean mClosed;

        /**
         * The flag is set before the socket is closed, so the exception the closed socket raises
         * in run is not reported as TIME_OUT.
         */
        void close() {
            mClosed = true;
            DatagramSocket socket = mUdpSocket;
            if (null != socket) {
                socket.close();
            }
        }
        @Override
        public void run() {
            Log.e("MyRunnal","run\t47:\n"+this);

            try {
                mUdpSocket = new DatagramSocket();
                // Covers a close() that ran before the socket existed: closing it here makes the
                // send below throw, and because mClosed is set, no TIME_OUT follows.
                if (mClosed) {
                    mUdpSocket.close();
                }
                InetAddress serverAddress = InetAddress.getByName(mAddress);

                DateFormat dateFormat = StaticUtils.dateFormat("HH:mm:ss");
                String time = dateFormat.format(new Date());
                String stringFormat;
                int zoneOff = StaticUtils.getZoneOff();
                // The command is 00dv=all followed by the current date, the time as HH:mm:ss and
                // the zone offset from StaticUtils plus 12, ending with a semicolon; for example,
                // an offset of 8 is sent as 20.
                stringFormat = StaticUtils.stringFormat("00dv=all,%s,%s,%d;",
                        StaticUtils.getCurrentDate(),
                        time, zoneOff+12);
                byte[] data = stringFormat.getBytes();

                DatagramPacket packet = new DatagramPacket(data, data.length, serverAddress, mPort);
                // Each receive in the loop waits at most ten seconds; a SocketTimeoutException
                // then lands in the catch below and becomes TIME_OUT.
                mUdpSocket.setSoTimeout(10*1000);

                mUdpSocket.send(packet);
                byte[] recvByte = new byte[1024];
                DatagramPacket recvPacket = new DatagramPacket(recvByte, recvByte.length);
                socket( mUdpSocket, recvPacket);
            } catch (Exception e) {
                e.printStackTrace();
                if (!mClosed && null != mHandler) {
                    mHandler.sendEmptyMessage(TIME_OUT);
                }
            }


        }
        /**
         * Copies only the received bytes into the string, then restores the full 1024-byte length,
         * because receive shrinks the packet to the last datagram and would otherwise truncate the
         * next one. parseResult2 calls back into this method, so the two loop until a match or an
         * exception.
         */
        public void socket(DatagramSocket udpSocket, DatagramPacket recvPacket) throws IOException, JSONException {
            //接收返回数据
            udpSocket.receive(recvPacket);
            // 转换String
            String results = new String(recvPacket.getData(), 0, recvPacket.getLength());
            //清除上次接收的数据
            recvPacket.setLength(1024);
            parseResult2(results, udpSocket, recvPacket);
        }
        /**
         * Injects the sender's IP as url before mapping to UdpDeviceInfo, so the address comes
         * from the packet rather than the payload. A reply counts only if regid is exactly empty
         * (a null regid fails) and the sn prefix matches; for example, mSn AB12xyz accepts sn
         * AB12999. Any other reply triggers another receive on the same socket.
         */
        public void parseResult2(String result, DatagramSocket udpSocket, DatagramPacket recvPacket) throws IOException, JSONException {

            ILogger.d("result===" + result);
            JSONObject jsonObject = new JSONObject(result);
            JSONObject jsonObject2 = jsonObject.getJSONObject("data");
            Gson gson = new Gson();

            jsonObject2.put("url", recvPacket.getAddress().getHostAddress());
            UdpDeviceInfo device = gson.fromJson(jsonObject2.toString(), UdpDeviceInfo.class);
            if ("".equals(device.getRegid()) && device.getSn().substring(0, 4).equals(mSn.substring(0, 4))
                    && null != mHandler && !mClosed) {
                Message msg = Message.obtain();
                msg.what = SEARCH_END;
                msg.obj = device;
                mHandler.sendMessage(msg);
            }else {
                socket( udpSocket, recvPacket);
            }
        }

    }

    /**
     * Runs the same send-and-receive loop as SearDevRunnable but with its own socket, which
     * closeUdpSocket does not close, and with the outer mIsClose flag, which its constructor
     * clears.
     */
    private class SearDevThread extends Thread{
        private DatagramSocket mUdpSocket;

        public SearDevThread(Handler handler){
            mIsClose = false;
            mHandler = handler;
        }

        @Override
        public void run() {
            try {

                //定义用来发送数据的DatagramPacket实例
                mUdpSocket = new DatagramSocket();
                InetAddress serverAddress = InetAddress.getByName(mAddress);

                DateFormat dateFormat = StaticUtils.dateFormat("HH:mm:ss");
                String time = dateFormat.format(new Date());
                String stringFormat;
                int zoneOff = StaticUtils.getZoneOff();
                stringFormat = StaticUtils.stringFormat("00dv=all,%s,%s,%d;",
                        StaticUtils.getCurrentDate(),
                        time, zoneOff+12);
                byte[] data = stringFormat.getBytes();

                DatagramPacket packet = new DatagramPacket(data, data.length, serverAddress, mPort);
                mUdpSocket.setSoTimeout(10*1000);

                mUdpSocket.send(packet);
                byte[] recvByte = new byte[1024];
                DatagramPacket recvPacket = new DatagramPacket(recvByte, recvByte.length);
                socket( mUdpSocket, recvPacket);
            } catch (IOException e) {
                e.printStackTrace();
                if (!mIsClose && null != mHandler) {
                    mHandler.sendEmptyMessage(TIME_OUT);
                }
            }

        }
        public void socket(DatagramSocket udpSocket, DatagramPacket recvPacket){
            try {
                //接收返回数据
                udpSocket.receive(recvPacket);
                // 转换String
                String results = new String(recvPacket.getData(), 0, recvPacket.getLength());
                //清除上次接收的数据
                recvPacket.setLength(1024);

                parseResult2(results, udpSocket, recvPacket);
            } catch (IOException e) {
                udpSocket.close();
                e.printStackTrace();
                if (!mIsClose && null != mHandler) {
                    mHandler.sendEmptyMessage(TIME_OUT);
                }
            }
        }
        public void parseResult2(String result, DatagramSocket udpSocket, DatagramPacket recvPacket){

            ILogger.d("result===" + result);
            // Once mIsClose is true, the reply is dropped and no further receive starts, which
            // ends the loop without any message.
            if (!mIsClose) {
                try {

                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject jsonObject2 = jsonObject.getJSONObject("data");
                    Gson gson = new Gson();

                    jsonObject2.put("url", recvPacket.getAddress().getHostAddress());
                    UdpDeviceInfo device = gson.fromJson(jsonObject2.toString(), UdpDeviceInfo.class);
                    ILogger.d(device.getSn().substring(0, 4)+"=====" + mSn.substring(0, 4));
                    if ("".equals(device.getRegid()) && device.getSn().substring(0, 4).equals(mSn.substring(0, 4))
                            && null != mHandler) {
                        Message msg = Message.obtain();
                        msg.what = SEARCH_END;
                        msg.obj = device;
                        mHandler.sendMessage(msg);
                    }else {
                        socket( udpSocket, recvPacket);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }


        }
    }

    /**
     * 关闭搜索线程
     */
    public void closeUdpSocket() {
        // Interrupting the thread does not end a blocked DatagramSocket.receive, so the socket is
        // closed as well.
        mIsClose = true;
        if (null != mSearDevRunnable) {
            mSearDevRunnable.close();
            mSearDevRunnable = null;
        }
        if (null != searDevThread) {
            searDevThread.interrupt();
            searDevThread  = null;
        }
    }
}
