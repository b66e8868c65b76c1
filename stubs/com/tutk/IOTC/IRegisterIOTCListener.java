// Part of the camera SDK stand-in (TUTK IOTC): what a camera reports, on its own thread.
package com.tutk.IOTC;

import android.graphics.Bitmap;

public interface IRegisterIOTCListener {

    void receiveFrameData(Camera camera, int avChannel, Bitmap bitmap);

    void receiveFrameDataForMediaCodec(Camera camera, int avChannel, byte[] buf, int length, int pFrameSize,
                                       byte[] pFrameInfo, boolean isIframe, int codecId);

    void receiveFrameInfo(Camera camera, int avChannel, long bitRate, int frameRate, int incompleteFrameCount,
                          int onlineNm, int timestamp);

    /** 1 connecting, 2 connected, 3 offline, 4 unknown device, 5 wrong password, 6 time-out, 8 failed. */
    void receiveSessionInfo(Camera camera, int resultCode);

    void receiveChannelInfo(Camera camera, int avChannel, int resultCode);

    void receiveIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType, byte[] data);
}
