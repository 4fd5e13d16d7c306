/*
 * Starts and stops a fixed set of sessions together. resumeListening resolves each session's
 * sensor types to default hardware sensors and registers the session once per sensor;
 * pauseListening unregisters it from all of them.
 */
package com.github.alvezo.sensor.base

import android.content.Context
import android.hardware.SensorManager
import com.github.alvezo.sensor.SensorInitProvider

/**
 * Registers all [sessions] with the SensorManager at [samplingPeriod] (a SensorManager.SENSOR_DELAY_
 * constant or microseconds). A session whose hardware sensor is missing gets onUnavailable instead.
 */
class SensorSessions(
    private val sessions: Set<SensorSession<*>>,
    private val samplingPeriod: Int
) {

    /**
     * Lazy, so the context is first read at the first resume or pause, which must come after
     * SensorInitProvider has set it.
     */
    private val sensorManager by lazy {
        SensorInitProvider.appContext.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    }

    fun resumeListening() {
        sessions.forEach { session ->
            val hardwareSensors = session.sensor.sensorTypes.map { sensorManager.getDefaultSensor(it) }
            // One missing sensor makes the whole session unavailable and none of its sensors is
            // registered, as with an EarthOrientationSensor on a device without a magnetometer.
            if (hardwareSensors.any { it == null }) {
                session.onUnavailable()
            } else {
                hardwareSensors.forEach { sensorManager.registerListener(session, it, samplingPeriod) }
            }
        }
    }

    fun pauseListening() {
        sessions.forEach { sensorManager.unregisterListener(it) }
    }
}
