// Part of the camera SDK stand-in (TUTK IOTC): the view that draws the frames of one channel.
package com.tutk.IOTC;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * Draws each bitmap for its attached channel, stretched over the whole surface, on the thread that
 * delivers it. It tells the codec listener once, at the first frame. Zoom, dither, background
 * colour, frame-queue clearing and MediaCodec frames have empty bodies here.
 */
public class Monitor extends SurfaceView implements IMonitor, IRegisterIOTCListener {

    private Camera camera;
    private int channel;
    private MediaCodecListener codecListener;
    protected volatile Bitmap frame;

    public Monitor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void attachCamera(Camera camera, int avChannel) {
        deattachCamera();
        this.camera = camera;
        channel = avChannel;
        frame = null;
        camera.registerIOTCListener(this);
    }

    @Override
    public void deattachCamera() {
        if (camera != null) {
            camera.unregisterIOTCListener(this);
            camera = null;
        }
    }

    @Override
    public void receiveFrameData(Camera camera, int avChannel, Bitmap bitmap) {
        if (avChannel != channel) {
            return;
        }
        boolean first = frame == null;
        frame = bitmap;
        Canvas canvas = getHolder().lockCanvas();
        if (canvas != null) {
            canvas.drawBitmap(bitmap, null, new Rect(0, 0, getWidth(), getHeight()), null);
            getHolder().unlockCanvasAndPost(canvas);
        }
        if (first && codecListener != null) {
            codecListener.monitorIsReady();
        }
    }

    @Override
    public void SetOnMonitorClickListener(MonitorClickListener listener) {
        setOnClickListener(v -> listener.OnClick());
    }

    @Override
    public void setMediaCodecListener(MediaCodecListener listener) {
        codecListener = listener;
    }

    @Override
    public void setMaxZoom(float maxZoom) {
    }

    @Override
    public void enableDither(boolean dither) {
    }

    @Override
    public void cleanFrameQueue() {
    }

    @Override
    public void setMonitorBackgroundColor(int color) {
    }

    @Override
    public void receiveFrameDataForMediaCodec(Camera camera, int avChannel, byte[] buf, int length, int pFrameSize,
                                              byte[] pFrameInfo, boolean isIframe, int codecId) {
    }

    @Override
    public void receiveFrameInfo(Camera camera, int avChannel, long bitRate, int frameRate, int incompleteFrameCount,
                                 int onlineNm, int timestamp) {
    }

    @Override
    public void receiveSessionInfo(Camera camera, int resultCode) {
    }

    @Override
    public void receiveChannelInfo(Camera camera, int avChannel, int resultCode) {
    }

    @Override
    public void receiveIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType, byte[] data) {
    }
}
