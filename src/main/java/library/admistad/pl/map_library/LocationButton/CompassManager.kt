/*
 * Wraps one sensor session in SensorSessions and republishes the angle of each NorthAngle on a
 * shared flow. Collectors get headings only after register has resumed the session and until
 * unregister pauses it. Sensor unavailability and accuracy changes are ignored, so the flow simply
 * stops emitting.
 */
package library.admistad.pl.map_library.LocationButton

import android.hardware.SensorManager
import com.github.alvezo.sensor.base.SensorAccuracy
import com.github.alvezo.sensor.base.SensorListener
import com.github.alvezo.sensor.base.SensorSession
import com.github.alvezo.sensor.base.SensorSessions
import com.github.alvezo.sensor.geomagnetic.EarthOrientationSensor
import com.github.alvezo.sensor.geomagnetic.NorthAngle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Device heading for the [LocationButton]'s compass mode, read from the alvezo earth orientation
 * sensor between [register] and [unregister].
 */
internal class CompassManager {

    /**
     * extraBufferCapacity 1 lets tryEmit succeed from the sensor callback without suspending; with
     * no collector the value is dropped, and a heading that arrives while the buffer is full is
     * lost.
     */
    private val northAngles = MutableSharedFlow<Float>(extraBufferCapacity = 1)

    private val sessions = SensorSessions(
        hashSetOf(SensorSession(EarthOrientationSensor(), object : SensorListener<NorthAngle> {
            override fun onNewData(t: NorthAngle) {
                northAngles.tryEmit(t.angle)
            }

            override fun onUnavailable() {}

            override fun onNewAccuracy(accuracy: SensorAccuracy) {}
        })),
        SensorManager.SENSOR_DELAY_UI
    )

    /**
     * Headings in degrees clockwise from north, while registered.
     */
    fun observeNorth(): Flow<Float> = northAngles.asSharedFlow()

    fun register() {
        sessions.resumeListening()
    }

    fun unregister() {
        sessions.pauseListening()
    }
}
