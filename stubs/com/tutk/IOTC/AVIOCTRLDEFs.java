// Part of the camera SDK stand-in (TUTK AV): the IO-control requests the app sends; each field is a
// little-endian int, most start with the channel and end in reserved bytes.
package com.tutk.IOTC;

public class AVIOCTRLDEFs {

    public static class SMsgAVIoctrlDeviceInfoReq {
        public static byte[] parseContent() {
            return new byte[4];
        }
    }

    public static class SMsgAVIoctrlGetSupportStreamReq {
        public static byte[] parseContent() {
            return new byte[4];
        }
    }

    public static class SMsgAVIoctrlGetAudioOutFormatReq {
        public static byte[] parseContent() {
            return new byte[8];
        }
    }

    public static class SMsgAVIoctrlGetContrastReq {
        public static byte[] parseContent(int channel) {
            return Packet.ints(8, channel);
        }
    }

    public static class SMsgAVIoctrlGetStreamCtrlReq {
        public static byte[] parseContent(int channel) {
            return Packet.ints(8, channel);
        }
    }

    /** Channel, then the quality byte: 1 best to 5 lowest. */
    public static class SMsgAVIoctrlSetStreamCtrlReq {
        public static byte[] parseContent(int channel, byte quality) {
            byte[] data = Packet.ints(8, channel);
            data[4] = quality;
            return data;
        }
    }

    public static class SMsgAVIoctrlGetVideoModeReq {
        public static byte[] parseContent(int channel) {
            return Packet.ints(8, channel);
        }
    }

    /** Channel, command (16 start, 0 pause, 1 stop), parameter, the event's STimeDay, reserved. */
    public static class SMsgAVIoctrlPlayRecord {
        public static byte[] parseContent(int channel, int command, int param, byte[] time) {
            byte[] data = Packet.ints(24, channel, command, param);
            System.arraycopy(time, 0, data, 12, 8);
            return data;
        }
    }
}
