/*
 * Uploads a byte array to a device at a given IP over UDP port 8888 in numbered packets, sending
 * one at a time and waiting for a JSON reply before the next. A Handler acts as the state machine.
 * Message 0 sizes the next packet, message 1 hands the send to a single-thread executor, and the
 * executor posts 100 with the reply or REQUEST_TIMEOUT. parseData turns the reply into UPDATE_PLUG
 * or PARSE_FAILURE. After the data packets, a closing packet carries the total length and a 16-bit
 * sum. mUpdatePlugListener is called without a null check, so onSetUpdatePlugListener must run
 * before the first reply is handled.
 */
package com.belrifen.home.service;

import android.os.Handler;
import android.os.Message;

import com.belrifen.home.tool.logger.ILogger;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePlugThreadSmartLink {
    private final int UPDATE_PLUG = 4097;
    private final int PARSE_FAILURE = 4098;
    private final int REQUEST_TIMEOUT = 4099;
    private String mSn;
    String mIp;
    /**
     * Index in array_two of the next byte to send; the runnable advances it and tempStart winds it
     * back when a packet is resent.
     */
    int start = 0;
    /**
     * Payload size of the packet about to be built: dataNum, the remainder for the last data
     * packet, or offset+5 for the closing packet.
     */
    int progress = 0;
    private ExecutorService executorService = Executors.newSingleThreadExecutor();
    /** 数据包位数 */
    private int length;
    /** 最后传输部分字节数 */
    private int remainder;
    byte[] array_two;

    /**
     * Running total of all per-packet checksums; its low 16 bits go into the closing packet.
     */
    int sum = 0;
    /** 记录当前第几个包 */
    int mCurrentPackage = 0;
    int tempStart = 0;
    InetAddress serverAddress = null;
    DatagramPacket packet = null;
    private DatagramPacket recPacket = null;
    private int mFailureCount = 0;
    private int mTimeOut = 0;
    private DatagramSocket udpSocket;
    private long arrayCount = 0;
    public UpdatePlugListener mUpdatePlugListener;
    private int mNum;
    private int mSize = 254 * 1024;
    private int checkSum;
    private int dataNum;
    /**
     * Created without an explicit Looper, so it uses the Looper of the thread that constructs this
     * object. All counters change on that thread, while send and receive run on the executor
     * thread.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:   //传数据
                    mCurrentPackage ++;
                    // With length 3, packets 1 and 2 carry dataNum bytes, packet 3 carries
                    // remainder (or dataNum if remainder is 0), and packet 4 is the closing
                    // packet.
                    if (mCurrentPackage - length >= 1) {
                        ILogger.d("发结束包之前的CheckSum===" + sum);
                        // The closing packet needs eight bytes after the size field, so offset+5
                        // fits. With the short header it is 27 bytes and the last write is at
                        // index 26. offset is whatever the previous send left.
                        progress = offset + 5;
                        handler.sendEmptyMessage(1);
                        return false;
                    }
                    if (mCurrentPackage < length) {
                        progress = dataNum;
                    } else {
                        if (remainder == 0) {
                            progress = dataNum;
                        } else {
                            progress = remainder;
                        }
                        ILogger.d("发送最后剩余的包、、、、、、、" + progress);
                    }

                    handler.sendEmptyMessage(1);

                    break;
                case 1:
                    // The single-thread executor means at most one send-and-receive runs at a
                    // time.
                    executorService.execute(runnable);
                    break;
                case UPDATE_PLUG:
                    int code = (int) msg.obj;
                    if (code == 200) {
                        // After the closing packet, mCurrentPackage is length+1, so a 200 here
                        // ends the upload and closes the socket; earlier 200s reset both retry
                        // counts and move on.
                        if (mCurrentPackage - length == 1) {
                            udpSocket.close();
                            progress = 0;
                            ILogger.d(mNum + "checkSum==" + sum);
                            mUpdatePlugListener.updateSuccess(mNum);
                        } else {
                            mFailureCount = 0;
                            mTimeOut = 0;
                            handler.sendEmptyMessage(0);
                            mUpdatePlugListener.updating(mNum);
                        }
                    } else {
                        mFailureCount++;
                        // Only data packets added to sum and start, so these are rolled back and
                        // message 1 rebuilds the same packet after one second; mCurrentPackage is
                        // not advanced. The sixth consecutive non-200 reply ends the upload.
                        if (mCurrentPackage <= length) {
                            sum -= checkSum;
                            start -= tempStart;
                        }
                        mTimeOut = 0;
                        ILogger.d("发送失败mFailureCount==" + mFailureCount);
                        if (mFailureCount > 5) {
                            handler.sendEmptyMessage(PARSE_FAILURE);
                        } else {
                            handler.sendEmptyMessageDelayed(1, 1000);
                        }
                    }
                    break;
                case 100:
                    // The first reply byte is skipped, and the rest is text that parseData
                    // searches for JSON.
                    String results = new String(recPacket.getData(),
                            recPacket.getOffset() + 1, recPacket.getLength() - 1);
                    //清除上次接收的数据
                    recPacket.setLength(1024);
                    ILogger.e(mCurrentPackage + "==results==" + results);
                    parseData(results);
                    break;
                case PARSE_FAILURE:
                    udpSocket.close();
                    ILogger.d("count==" + count);
                    mUpdatePlugListener.updateFailure();
                    break;
                case REQUEST_TIMEOUT:
                    // Timeouts have their own counter and clear the failure count, so the upload
                    // fails only after six timeouts or six refusals in a row.
                    mFailureCount = 0;
                    if (mCurrentPackage <= length) {
                        sum -= checkSum;
                        start -= tempStart;
                    }
                    mTimeOut++;
                    isTimeOut = false;
                    if (mTimeOut > 5) {
                        handler.sendEmptyMessage(PARSE_FAILURE);
                    } else {
                        handler.sendEmptyMessageDelayed(1, 1000);
                    }

                    break;
            }
            return false;
        }
    });

    public UpdatePlugThreadSmartLink(String mSn,byte[] array_two
            ,int length,int remainder,String ip, int number) {
        ILogger.d("長度==" + length + "==餘數==" + remainder);
        this.mSn = mSn;
        mIp = ip;
        this.array_two = array_two;
        this.remainder = remainder;
        this.length = length;
        arrayCount = array_two.length;
        dataNum = number;
        // mSize decides the header form; for example, number 4 gives 1016, so a 2000-byte array
        // uses the long header with a four-byte packet index.
        mSize = number * 254;
        initSocket();
        handler.sendEmptyMessage(0);
    }

    /**
     * Drops queued messages so no further packet is scheduled; a send already on the executor
     * still finishes and posts its result.
     */
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
    }




    /**
     * The ten-second timeout bounds every wait for a reply, and one 1024-byte receive buffer is
     * reused for all of them.
     */
    public void initSocket() {
        try {
            udpSocket = new DatagramSocket();
            udpSocket.setSoTimeout(10 * 1000);
            serverAddress = InetAddress.getByName(mIp);
            ILogger.d(serverAddress + "==serverAddress==" + mIp);
            byte[] recvByte = new byte[1024];
            recPacket = new DatagramPacket(recvByte, recvByte.length);
        } catch (SocketException | UnknownHostException e) {
            e.printStackTrace();
        }
    }

    /** 设置监听 */
    public void onSetUpdatePlugListener(UpdatePlugListener updatePlugListener) {
        mUpdatePlugListener = updatePlugListener;
    }

    int offset = 0;
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {


            byte[] sendByte;
            byte[] mCommand;
            int type;
            if (arrayCount > mSize) {
                isTimeOut = true;
                sendByte = new byte[25 + progress];
                mCommand = ("81" + mSn).getBytes();
                // The packet index goes big-endian into bytes 18 to 21, so later fields shift by
                // three. offset is never reset, so it stays 3 once set.
                sendByte[18] = (byte) ((mCurrentPackage >> 24) & 0xff);
                sendByte[19] = (byte) ((mCurrentPackage >> 16) & 0xff);
                sendByte[20] = (byte) ((mCurrentPackage >> 8 ) & 0xff);
                sendByte[21] = (byte) (mCurrentPackage & 0xff);
                type = mCurrentPackage;
                offset = 3;
            } else {
                sendByte = new byte[22 + progress];
                mCommand = ("80" + mSn).getBytes();
                sendByte[18] = (byte) mCurrentPackage;
                type = mCurrentPackage;
            }

            // Takes the first 18 bytes of the prefix plus mSn, so mSn must give at least 16 bytes
            // or arraycopy throws.
            System.arraycopy(mCommand, 0, sendByte, 0, 18);

            // Only the closing packet has an index above length.
            if (type > length) {
                ILogger.d("发送结束包....");
                 sendByte[19 + offset] = 0;
                 sendByte[20 + offset] = 0;
                 sendByte[21 + offset] = (byte) ((array_two.length >> 24) & 0xff);
                 sendByte[22 + offset] = (byte) ((array_two.length >> 16) & 0xff);
                 sendByte[23 + offset] = (byte) ((array_two.length >> 8 ) & 0xff);
                 sendByte[24 + offset] = (byte) (array_two.length  & 0xff);
                 // Only the low 16 bits of sum are sent, big-endian; for example, 70000 becomes
                 // 4464, sent as 0x11 then 0x70.
                 sendByte[25 + offset] = (byte) ((sum >> 8) & 0xff);
                 sendByte[26 + offset] = (byte) (sum & 0xff);
            } else {
                // The payload size is sent big-endian in two bytes; for example, 1016 is sent as 3
                // and 248.
                sendByte[19 + offset] = (byte) (progress / 256);
                sendByte[20 + offset] = (byte) (progress % 256);
                 checkSum = 0;
                tempStart = 0;
                for (int i = 0; i < progress; i++) {
                    sendByte[21 + offset +  i] = array_two[start];
                    // Bytes are added as unsigned values; for example, 0x01 and 0xFF give 256,
                    // whose low byte sent below is 0.
                    checkSum += (short) (array_two[start] & 0xff);
                    start ++;
                    tempStart++;
                }
                ILogger.d("checkSum===" + checkSum);
                sum += checkSum;
                 // This index equals 21+offset+progress, the byte right after the payload.
                 sendByte[22 + offset + progress - 1] = (byte) (checkSum & 0xff);
            }

            try {
                packet = new DatagramPacket(sendByte, sendByte.length, serverAddress, 8888);
                udpSocket.send(packet);
                // Blocks up to ten seconds on the same socket; a timeout is an IOException and
                // becomes REQUEST_TIMEOUT.
                udpSocket.receive(recPacket);
                handler.sendEmptyMessage(100);
            } catch (IOException e) {
                ILogger.e("time_out.............");
                handler.sendEmptyMessage(REQUEST_TIMEOUT);
                e.printStackTrace();
            }
        }
    };

    int count = 0;
    boolean isTimeOut = false;

    /**
     * Anything before the first brace is dropped before parsing. The code picks success or retry,
     * and num is stored for the listener callbacks. Empty text, no brace or bad JSON gives
     * PARSE_FAILURE, which ends the upload at once.
     */
    public void parseData(String result) {
        Message msg = Message.obtain();
        try {
            if (!"".equals(result) && result.contains("{")) {
                int resultStart = result.indexOf("{");
                if (resultStart != -1) {
                    result = result.substring(resultStart, result.length());
                }
                JSONObject jsonObject = new JSONObject(result);
                int code = jsonObject.getInt("code");
                mNum = jsonObject.getInt("num");
                msg.obj = code;
                msg.what = UPDATE_PLUG;
                handler.sendMessage(msg);
            } else {
                msg.what = PARSE_FAILURE;
                handler.sendMessage(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            msg.what = PARSE_FAILURE;
            handler.sendMessage(msg);
        }
    }

    /**
     * updating and updateSuccess receive the num value from the device's latest reply.
     */
    public interface UpdatePlugListener {
        void updating(int index);
        void updateSuccess(int lastIndex);
        void updateFailure();
    }
}
