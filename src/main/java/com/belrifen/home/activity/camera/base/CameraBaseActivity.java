package com.belrifen.home.activity.camera.base;

import android.content.Intent;
import android.graphics.Bitmap;

import com.belrifen.home.activity.base.BaseActivity;
import com.belrifen.home.bean.DeviceInfo;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.MyCamera;
import com.tutk.IOTC.Packet;

/**
 * Base of the camera screens: holds the camera, connects it, and passes what it reports on to the
 * live view as broadcasts.
 */
public abstract class CameraBaseActivity extends BaseActivity implements IRegisterIOTCListener {

    /**
     * Static, so it outlives this instance and the playback screen shares it; CameraMainActivity
     * creates it when null and clears it in onDestroy.
     */
    public static MyCamera mCamera;
    protected DeviceInfo mInfo;

    @Override
    protected void inits() {
        // mCamera must already be set when a subclass reaches this.
        connectCamera();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCamera != null) {
            // The camera is static and outlives this screen, so the listener is removed here.
            mCamera.unregisterIOTCListener(this);
        }
    }

    public MyCamera getmCamera() {
        return mCamera;
    }

    public DeviceInfo getInfo() {
        return mInfo;
    }

    /**
     * Connects the session and live channel 0 and asks for the device info (its SD card).
     */
    public void connectCamera() {
        // Registered before connecting so session and channel reports reach this screen.
        mCamera.registerIOTCListener(this);
        if (!mCamera.isSessionConnected()) {
            mCamera.connect(mCamera.getUID());
        }
        // Channel 0 is started on every call, even when the session was already up.
        mCamera.start(0, mCamera.getAcc(), mCamera.getPassword());
        // The reply, type 817, is read in receiveIOCtrlData.
        mCamera.sendIOCtrl(0, 816, AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent());
    }

    /** The broadcasts go out on the main thread; the camera reports on its own. 3 and up are failures. */
    private void send(Intent intent) {
        runOnUiThread(() -> sendBroadcast(intent));
    }

    /**
     * Empty by default; screens taking snapshots override it.
     */
    public void OnSnapshotComplete() {
    }

    @Override
    public void receiveSessionInfo(Camera camera, int resultCode) {
        if (resultCode >= 3) {
            send(new Intent("time_out_action"));
        }
    }

    @Override
    public void receiveChannelInfo(Camera camera, int avChannel, int resultCode) {
        // On channel 0, result 2 is announced as connected and 3 and up as a time-out; other
        // channels are ignored.
        if (avChannel == 0 && resultCode == 2) {
            send(new Intent("start_connected_action"));
        } else if (avChannel == 0 && resultCode >= 3) {
            send(new Intent("time_out_action"));
        }
    }

    @Override
    public void receiveFrameInfo(Camera camera, int avChannel, long bitRate, int frameRate, int incompleteFrameCount,
                                 int onlineNm, int timestamp) {
        if (avChannel == 0) {
            // Both broadcasts go out on every frame report, not just the first.
            send(new Intent("bps_action").putExtra("bps", bitRate + " KB/s"));
            send(new Intent("start_play_action"));
        }
    }

    @Override
    public void receiveIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType, byte[] data) {
        // data must hold at least 5 bytes; for example, 5 at index 4 gives (5 - 1) / 2 = row 2.
        if (avIOCtrlMsgType == 803) {
            // Stream values 1, 3 and 5 are the rows 0, 1 and 2 of the quality list
            send(new Intent("quality_action").putExtra("quality", (data[4] - 1) / 2));
        } else if (avIOCtrlMsgType == 817 && mInfo != null) {
            // SD card total in MB at 40: 0 means no card
            int totalSize = Packet.byteArrayToInt_Little(data, 40);
            // mInfo is written on the main thread, where the views read it.
            runOnUiThread(() -> {
                mInfo.setTotalSize(totalSize);
                sendBroadcast(new Intent("total_size_action"));
            });
        }
    }

    @Override
    public void receiveFrameData(Camera camera, int avChannel, Bitmap bitmap) {
    }

    @Override
    public void receiveFrameDataForMediaCodec(Camera camera, int avChannel, byte[] buf, int length, int pFrameSize,
                                              byte[] pFrameInfo, boolean isIframe, int codecId) {
    }
}
