package com.belrifen.home.bean.camera;

/**
 * One motion alarm of a camera, as the cloud keeps it.
 */
public class MotionDetectionInfo {
    /** Epoch seconds. */
    private int time;

    public MotionDetectionInfo(int time) {
        this.time = time;
    }

    public int getTime() {
        return time;
    }
}
