// Part of the camera SDK stand-in (TUTK IOTC): a view that shows one channel of a camera.
package com.tutk.IOTC;

public interface IMonitor {

    void setMaxZoom(float maxZoom);

    void enableDither(boolean dither);

    void attachCamera(Camera camera, int avChannel);

    void deattachCamera();

    void SetOnMonitorClickListener(MonitorClickListener listener);

    void cleanFrameQueue();

    void setMediaCodecListener(MediaCodecListener listener);

    void setMonitorBackgroundColor(int color);
}
