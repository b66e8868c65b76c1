// Part of the camera SDK stand-in (TUTK IOTC).
package com.tutk.IOTC;

public interface MonitorClickListener {

    void OnClick();

    void ReturnScaleLevel(float scaleLevel);
}
