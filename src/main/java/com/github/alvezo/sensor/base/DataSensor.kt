/*
 * Events of every listed type reach the same onSensorEvent, which tells them apart by the event's
 * sensor.
 */
package com.github.alvezo.sensor.base

import android.hardware.SensorEvent

/**
 * Turns events of the hardware sensors in [sensorTypes] into data; null while it has too few
 * events to give any.
 */
interface DataSensor<T> {
    val sensorTypes: List<Int>

    fun onSensorEvent(event: SensorEvent): T?
}
