package com.belrifen.home.bean.camera;

import com.belrifen.home.tool.StaticUtils;

/**
 * Parts of the camera's IO-control messages.
 */
public class CustomCommand {

    /**
     * A time on the camera's SD card, 8 bytes: year (little-endian u16), month, day, weekday, hour,
     * minute, second.
     */
    public static class STimeDay {
        private final byte[] mBuf;
        public int year, month, day, wday, hour, minute, second;

        public STimeDay(byte[] data) {
            mBuf = data;
            // Low byte first: bytes E8 07 give 0x07E8, which is 2024.
            year = (data[0] & 0xFF) | (data[1] & 0xFF) << 8;
            // The other fields are read as signed bytes. Values up to 127 come through as they
            // are.
            month = data[2];
            day = data[3];
            wday = data[4];
            hour = data[5];
            minute = data[6];
            second = data[7];
        }

        public static byte[] parseContent(int year, int month, int day, int wday, int hour, int minute, int second) {
            // Same layout as the constructor reads, year low byte first: 2024 gives E8 07.
            return new byte[]{(byte) year, (byte) (year >> 8), (byte) month, (byte) day, (byte) wday, (byte) hour,
                    (byte) minute, (byte) second};
        }

        public byte[] toByteArray() {
            // Returns the array given to the constructor, not a copy, and not re-encoded from the
            // fields.
            return mBuf;
        }

        /** yyyyMMddHHmmss, for file names. */
        public String getLocalTime2() {
            // (2024, 3, 5, 8, 7, 9) gives "20240305080709". The weekday is left out.
            return StaticUtils.stringFormat("%04d%02d%02d%02d%02d%02d", year, month, day, hour, minute, second);
        }
    }
}
