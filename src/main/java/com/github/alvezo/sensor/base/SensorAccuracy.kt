/*
 * Maps SensorManager accuracy statuses onto four levels.
 */
package com.github.alvezo.sensor.base

import android.hardware.SensorManager

enum class SensorAccuracy {
    UNRELIABLE,
    LOW,
    MEDIUM,
    HIGH;

    internal companion object {
        /**
         * HIGH, MEDIUM and LOW map one to one; every other status, SENSOR_STATUS_UNRELIABLE
         * included, becomes UNRELIABLE.
         */
        fun fromStatus(status: Int): SensorAccuracy = when (status) {
            SensorManager.SENSOR_STATUS_ACCURACY_HIGH -> HIGH
            SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM -> MEDIUM
            SensorManager.SENSOR_STATUS_ACCURACY_LOW -> LOW
            else -> UNRELIABLE
        }
    }
}
