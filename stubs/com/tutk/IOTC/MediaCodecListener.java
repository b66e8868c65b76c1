// Part of the camera SDK stand-in (TUTK IOTC).
package com.tutk.IOTC;

public interface MediaCodecListener {

    void Unavailable();

    void zoomSurface(float scale);

    /** The first frame is on the monitor. */
    void monitorIsReady();
}
