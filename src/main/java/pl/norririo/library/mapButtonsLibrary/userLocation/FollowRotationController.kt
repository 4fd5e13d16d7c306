/*
 * Declares a controller that pairs each north-angle reading with the last known position, which
 * may be null, and hands the pair to a settable listener. The caller sets the listener and the
 * scope, and drives delivery through start, pause and resume.
 */
package pl.norririo.library.mapButtonsLibrary.userLocation

import com.github.alvezo.sensor.base.SensorListener
import com.github.alvezo.sensor.geomagnetic.NorthAngle
import kotlinx.coroutines.CoroutineScope
import pl.norririo.library.latLngAlt.LatLngAlt

/**
 * Delivers compass readings, each with the last known user position, to [sensorListener] while
 * listening; location is observed in [scope].
 */
interface FollowRotationController {
    var sensorListener: SensorListener<Pair<LatLngAlt?, NorthAngle>>?
    var scope: CoroutineScope?

    fun resumeListening()
    fun pauseListening()
    fun start()
}
