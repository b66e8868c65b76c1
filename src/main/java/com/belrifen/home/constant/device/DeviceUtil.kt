/*
 * Classifies a device from its serial number string. The first four characters pick a DeviceType,
 * the ninth a DeviceAddNetType, the tenth a hardware version, and the eighth whether the chip
 * lacks watt metering. The Boolean helpers come in pairs: the String overload resolves the type
 * through getDeviceType and then calls the Int overload, so a new prefix only needs adding to one
 * when block. Short serials fall back to unknown, zero or true instead of being read.
 */
package com.belrifen.home.constant.device

import android.text.TextUtils

class DeviceUtil {
    companion object {
        // Device type is derived from the first four characters of the serial number
        @JvmStatic
        fun getDeviceType(sn: String): Int {
            // This guard keeps substring(0, 4) from throwing on a short serial; for example, "CTW"
            // yields UNKNOWN_DEVICE.
            if (sn.length < 4) {
                return DeviceType.UNKNOWN_DEVICE
            }
            val prefix = sn.substring(0, 4)
            // Matching is exact and case-sensitive, and both "SRW1" and "SRW3" give SENSOR; for
            // example, "CTW3ABCD" gives SMART_BULB.
            when (prefix) {
                "SPW1" -> return DeviceType.MELODY_LIGHT
                "CTW2" -> return DeviceType.SMART_STRIP

                "CTW3" -> return DeviceType.SMART_BULB
                "CTW4" -> return DeviceType.SMART_BULB_RGB

                "CTW1" -> return DeviceType.SMART_BULB_CT

                "SWW4" -> return DeviceType.POWER_STRIP_FOUR
                "SWW6" -> return DeviceType.POWER_STRIP

                "WSW2" -> return DeviceType.POWER_STRIP_TWO

                "SSW1" -> return DeviceType.POWER_SWITCH

                "SWP1" -> return DeviceType.POWER_PLUG_PlC

                "SWW1" -> return DeviceType.POWER_PLUG

                "SWP6" -> return DeviceType.POWER_STRIP_PlC
                "CMW1" -> return DeviceType.CAMERA
                "SRW3" -> return DeviceType.SENSOR

                "SRW1" -> return DeviceType.SENSOR
                else -> {
                    return DeviceType.UNKNOWN_DEVICE
                }
            }
        }

        @JvmStatic
        fun getDeviceAddNetType(sn: String): Int {
            if (sn.length < 9) {
                return DeviceAddNetType.UNKNOWN_DEVICE
            }

            // Takes the single character at index 8, the ninth one. Codes 1 to 3 all mean
            // SMART_LINK, and 4, 5 and 7 mean EASY_LINK; for example, a serial whose ninth
            // character is "4" gives EASY_LINK.
            val code = TextUtils.substring(sn, 8, 9) ?: return DeviceAddNetType.UNKNOWN_DEVICE

            when (code) {
                "0" -> return DeviceAddNetType.AP
                "1" -> return DeviceAddNetType.SMART_LINK
                "2" -> return DeviceAddNetType.SMART_LINK
                "3" -> return DeviceAddNetType.SMART_LINK
                "4" -> return DeviceAddNetType.EASY_LINK
                "5" -> return DeviceAddNetType.EASY_LINK
                "6" -> return DeviceAddNetType.CAMERA
                "7" -> return DeviceAddNetType.EASY_LINK
                else -> {
                    return DeviceAddNetType.UNKNOWN_DEVICE
                }
            }

        }

        fun getDeviceAddNetTypeCode(sn: String): Int {
            if (sn.length < 10) {
                return 0
            }
            var code = sn.substring(8, 9)
            // Reads the same index-8 character as getDeviceAddNetType but returns the raw digit;
            // Integer.parseInt throws NumberFormatException when that character is not a digit.
            return Integer.parseInt(code)
        }

        fun getDeviceHardwareVersion(sn: String): Int {
            if (sn.length < 10) {
                return 0
            }
            // Index 9 is the tenth character, the last one that the length check guarantees.
            val code = TextUtils.substring(sn, 9, 10)
            return Integer.parseInt(code)
        }

        fun isNoWattChip(sn: String): Boolean {
            if (sn.length < 10) {
                return true
            }
            // The character at index 7 must be a digit or parseInt throws, and only "1" counts as
            // a chip without watt metering.
            val code = Integer.parseInt(TextUtils.substring(sn, 7, 8))
            return code == 1
        }

        @JvmStatic
        fun isPower(sn: String):Boolean{
            return isPower(getDeviceType(sn))
        }

        @JvmStatic
        fun isPower(type: Int):Boolean{
            // Counts the multi-outlet strips plus POWER_PLUG only. POWER_PLUG_PlC and POWER_SWITCH
            // are left out, unlike in isAllPower.
            return isAllMorePower(type) || type==DeviceType.POWER_PLUG
        }

        fun isAllMorePower(sn: String): Boolean {
            return isAllMorePower(getDeviceType(sn))
        }

        fun isAllMorePower(type: Int): Boolean {
            return type == DeviceType.POWER_STRIP_FOUR
                    || type == DeviceType.POWER_STRIP
                    || type == DeviceType.POWER_STRIP_TWO
                    || type == DeviceType.POWER_STRIP_PlC

        }

        /**
         * The single-outlet power kinds; together with isAllMorePower they make up isAllPower.
         */
        fun isAllOnePower(type: Int): Boolean {
            return type == DeviceType.POWER_SWITCH
                    || type == DeviceType.POWER_PLUG
                    || type == DeviceType.POWER_PLUG_PlC
        }

        fun isAllOnePower(sn: String): Boolean {
            return isAllOnePower(getDeviceType(sn))
        }

        fun isAllPower(type: Int): Boolean {
            return isAllMorePower(type) || isAllOnePower(type)
        }

        fun isAllPower(sn: String): Boolean {
            return isAllPower(getDeviceType(sn))
        }

        fun isWallPower(type: Int):Boolean{
            return type==DeviceType.POWER_SWITCH
                    || type==DeviceType.POWER_STRIP_TWO

        }

        fun isWallPower(sn: String):Boolean{
            return isWallPower(getDeviceType(sn))
        }

        /**
         * 是否是没有功率计量的功率设备
         */
        fun isHasNoWattPower(sn: String):Boolean{
            val type=getDeviceType(sn)

            // A serial shorter than 10 characters returns true here, because isNoWattChip treats
            // any short serial as lacking the chip.
            return type==DeviceType.POWER_SWITCH
                    ||type==DeviceType.POWER_STRIP_TWO
                    || isNoWattChip(sn)
        }

        @JvmStatic
        fun isSmartBulb(sn: String):Boolean{
            return isSmartBulb(getDeviceType(sn))
        }

        @JvmStatic
        fun isSmartBulb(type: Int):Boolean{
            // SMART_STRIP counts as a bulb here, while MELODY_LIGHT does not.
            return type==DeviceType.SMART_STRIP
                    || type==DeviceType.SMART_BULB
                    || type==DeviceType.SMART_BULB_RGB
                    || type==DeviceType.SMART_BULB_CT
        }
    }
}
