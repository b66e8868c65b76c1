/*
 * Integer codes for how a device joins the network, returned by DeviceUtil.getDeviceAddNetType.
 */
package com.belrifen.home.constant.device

class DeviceAddNetType {
    companion object {
        const val UNKNOWN_DEVICE = 100
        const val AP = 0
        const val SMART_LINK = 1
        const val EASY_LINK = 2
        const val CAMERA = 3
        const val PLC = 4
    }
}
