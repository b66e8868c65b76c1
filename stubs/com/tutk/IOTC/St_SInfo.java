// Part of the camera SDK stand-in (TUTK IOTC): a session's details.
package com.tutk.IOTC;

public class St_SInfo {
    public int Mode;
}
