package com.belrifen.home.constant

import com.belrifen.home.R

/**
 * Sensor type codes: the first two hex digits of a sensor's id, e.g. "14A3" is 0x14, a motion
 * sensor. 1 to 6 are the hub's own readings.
 */
class SensorType {
    companion object {
        const val TEMPERATURE = 1
        const val HUMIDITY = 2
        const val LIGHT = 3
        const val SOUND = 4
        const val PRESSURE = 6
        const val MOTION = 0x14
        const val DOOR = 0x15
        const val SMOKE = 0x17
        const val FLOOD = 0x18
        /** A smart button, or a door bell when its state is 1. */
        const val BUTTON = 0x19
        const val TEMPERATURE_PROBE = 0x29
        const val HUMIDITY_PROBE = 0x2A
        const val REMOTE_CONTROL = 0xE1
        const val SMART_BULB = 0xE3
        const val STROBE_SIREN = 0xE4

        /** The type of a sensor id; 0 when the id does not start with two hex digits. */
        @JvmStatic
        fun getType(id: String?): Int {
            // A null or one-character id has no type.
            if (id == null || id.length < 2) {
                return 0
            }
            // Only the first two characters count. For "14A3", "14" in base 16 is 20, which is
            // MOTION. Non-hex characters make toIntOrNull give null, mapped to 0.
            return id.substring(0, 2).toIntOrNull(16) ?: 0
        }

        /** The icon of a sensor; a bulb's state 1 means on. */
        @JvmStatic
        fun getIconResource(id: String?, state: Int): Int {
            // Unknown types, including 0, fall through to the add-network picture.
            return when (getType(id)) {
                TEMPERATURE, TEMPERATURE_PROBE -> R.drawable.ic_sensor_temperature
                HUMIDITY, HUMIDITY_PROBE -> R.drawable.ic_humid2
                LIGHT -> R.drawable.ic_sensor_light
                SOUND -> R.drawable.ic_sensor_sound
                PRESSURE -> R.drawable.ic_sensor_pressure
                MOTION -> R.drawable.ic_motion2
                DOOR -> R.drawable.ic_door2
                SMOKE -> R.drawable.ic_smoke2
                FLOOD -> R.drawable.ic_flood2
                // The button shows the door-bell icon whatever its state.
                BUTTON -> R.drawable.ic_door_bell2
                REMOTE_CONTROL -> R.drawable.ic_remote_control2
                // Only state 1 counts as on; any other value shows the off bulb.
                SMART_BULB -> if (state == 1) R.drawable.ic_smart_bulb_on else R.drawable.ic_smart_bulb_off
                STROBE_SIREN -> R.drawable.ic_strobe_siren2
                else -> R.drawable.plc_sense_add_network
            }
        }
    }
}
