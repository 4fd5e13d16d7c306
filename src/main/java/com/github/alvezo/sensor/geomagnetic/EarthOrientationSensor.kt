/*
 * Combines the latest accelerometer and magnetometer readings into a compass heading. Each event
 * updates one stored reading, and once both exist the rotation matrix and azimuth give a
 * NorthAngle.
 */
package com.github.alvezo.sensor.geomagnetic

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorManager
import com.github.alvezo.sensor.base.DataSensor

/**
 * Heading from the accelerometer and the magnetometer; gives no angle until both have reported.
 */
class EarthOrientationSensor : DataSensor<NorthAngle> {

    override val sensorTypes: List<Int> = listOf(Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD)

    private var gravity: FloatArray? = null
    private var geomagnetic: FloatArray? = null
    private val rotationMatrix = FloatArray(9)
    private val orientation = FloatArray(3)

    override fun onSensorEvent(event: SensorEvent): NorthAngle? {
        when (event.sensor.type) {
            // Copied because the platform may reuse the event's array for later events.
            Sensor.TYPE_ACCELEROMETER -> gravity = event.values.clone()
            Sensor.TYPE_MAGNETIC_FIELD -> geomagnetic = event.values.clone()
        }
        val gravity = gravity ?: return null
        val geomagnetic = geomagnetic ?: return null
        // getRotationMatrix returns false when the readings give no matrix, as in free fall, and
        // then no angle is given.
        if (!SensorManager.getRotationMatrix(rotationMatrix, null, gravity, geomagnetic)) {
            return null
        }
        SensorManager.getOrientation(rotationMatrix, orientation)
        val degrees = Math.toDegrees(orientation[0].toDouble()).toFloat()
        // The azimuth runs from -180 to 180 degrees; adding 360 and taking the remainder maps -90
        // to 270 and leaves 90 as 90.
        return NorthAngle((degrees + 360f) % 360f)
    }
}
