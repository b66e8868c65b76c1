// Part of the camera SDK stand-in (the vendor's IO-control extension): lens crop and distortion
// status requests, a channel byte and three reserved.
package com.tutk.P2PCam264.iocmd;

public class SzAVIOCTRLDEFs {

    public static class SMsgAVIoctrlGetAmbCropStatusReq {
        public static byte[] parseContent(byte channel) {
            return new byte[]{channel, 0, 0, 0};
        }
    }

    public static class SMsgAVIoctrlGetAmbLDCStatusReq {
        public static byte[] parseContent(int channel) {
            return new byte[]{(byte) channel, 0, 0, 0};
        }
    }
}
