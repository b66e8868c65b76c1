// Part of the camera SDK stand-in (TUTK IOTC).
package com.tutk.IOTC;

public interface CameraListener {

    /** The picture asked for with setSnapshot has been written. */
    void OnSnapshotComplete();
}
