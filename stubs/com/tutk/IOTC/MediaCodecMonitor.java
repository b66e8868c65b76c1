// Part of the camera SDK stand-in (TUTK IOTC): the hardware-decoding monitor, here the same drawing.
package com.tutk.IOTC;

import android.content.Context;
import android.util.AttributeSet;

public class MediaCodecMonitor extends Monitor {

    public MediaCodecMonitor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getVideoWidth() {
        return frame == null ? 0 : frame.getWidth();
    }

    public int getVideoHeight() {
        return frame == null ? 0 : frame.getHeight();
    }
}
