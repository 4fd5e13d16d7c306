/*
 * Adapts one DataSensor to the platform listener interface and passes its results and accuracy
 * changes on to a SensorListener.
 */
package com.github.alvezo.sensor.base

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener

/**
 * Hands the data of [sensor] to [listener]; registered with the SensorManager by [SensorSessions].
 */
class SensorSession<T>(
    internal val sensor: DataSensor<T>,
    private val listener: SensorListener<T>
) : SensorEventListener {

    override fun onSensorChanged(event: SensorEvent) {
        // Events for which the sensor gives null are dropped, so the listener sees only data.
        sensor.onSensorEvent(event)?.let { listener.onNewData(it) }
    }

    override fun onAccuracyChanged(hardwareSensor: Sensor, accuracy: Int) {
        listener.onNewAccuracy(SensorAccuracy.fromStatus(accuracy))
    }

    internal fun onUnavailable() {
        listener.onUnavailable()
    }
}
