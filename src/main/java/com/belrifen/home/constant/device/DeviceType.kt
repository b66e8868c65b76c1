/*
 * Integer codes for device kinds, returned by DeviceUtil.getDeviceType from a serial prefix and
 * grouped by hundreds: 101–106 plugs and strips, 201 sensor, 301–305 lights, 401 camera, 501
 * switch.
 */
package com.belrifen.home.constant.device

class DeviceType {
    companion object {
        const val UNKNOWN_DEVICE = 100
        const val POWER_PLUG = 101

        const val POWER_STRIP = 102
        const val POWER_STRIP_FOUR = 103

        const val POWER_STRIP_TWO = 104

        const val POWER_PLUG_PlC = 105

        const val POWER_STRIP_PlC = 106

        const val SENSOR = 201

        const val SMART_STRIP = 302
        const val MELODY_LIGHT = 301

        const val SMART_BULB = 303

        const val SMART_BULB_RGB = 304


        const val SMART_BULB_CT = 305

        const val CAMERA = 401

        const val POWER_SWITCH = 501
    }
}
