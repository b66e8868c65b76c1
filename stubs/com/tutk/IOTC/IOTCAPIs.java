// Part of the camera SDK stand-in (TUTK IOTC).
package com.tutk.IOTC;

public class IOTCAPIs {

    public static final int IOTC_ER_INVALID_SID = -14;

    /** 0 for a session that is open, else an error. */
    public static int IOTC_Session_Check(int sid, St_SInfo info) {
        return sid >= 0 ? 0 : IOTC_ER_INVALID_SID;
    }
}
