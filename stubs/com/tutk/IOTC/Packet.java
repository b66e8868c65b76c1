// Part of the camera SDK stand-in (TUTK IOTC): little-endian fields of the IO-control messages.
package com.tutk.IOTC;

public class Packet {

    public static int byteArrayToInt_Little(byte[] data, int offset) {
        return (data[offset] & 0xFF) | (data[offset + 1] & 0xFF) << 8 | (data[offset + 2] & 0xFF) << 16
                | (data[offset + 3] & 0xFF) << 24;
    }

    /** The values as little-endian ints, then zeros up to length. */
    static byte[] ints(int length, int... values) {
        byte[] data = new byte[length];
        for (int i = 0; i < values.length; i++) {
            for (int b = 0; b < 4; b++) {
                data[i * 4 + b] = (byte) (values[i] >> (8 * b));
            }
        }
        return data;
    }
}
