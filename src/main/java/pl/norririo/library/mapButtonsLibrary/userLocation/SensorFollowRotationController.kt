/*
 * Pairs each compass reading with the user's latest location fix and hands the pair to
 * sensorListener. The sensor session's inner listener forwards every callback to whatever
 * sensorListener is set at that moment, so readings are dropped while it is null. Location comes
 * from a separate coroutine that only updates the cached userPosition, and sensor readings never
 * wait for it, so early pairs can carry a null position. scope must be set before resumeListening
 * for location to be observed, while start turns on the sensor alone.
 */
package pl.norririo.library.mapButtonsLibrary.userLocation

import android.hardware.SensorManager
import android.location.Location
import com.github.alvezo.coroutineLocation.provider.observeLocation
import com.github.alvezo.coroutineLocation.state.LocationState
import com.github.alvezo.coroutinePermission.staticPermission.SuspendPermissions
import com.github.alvezo.sensor.base.SensorAccuracy
import com.github.alvezo.sensor.base.SensorListener
import com.github.alvezo.sensor.base.SensorSession
import com.github.alvezo.sensor.base.SensorSessions
import com.github.alvezo.sensor.geomagnetic.EarthOrientationSensor
import com.github.alvezo.sensor.geomagnetic.NorthAngle
import com.google.android.gms.location.LocationRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.library.latLngAlt.BaseLatLngAlt
import pl.norririo.library.latLngAlt.LatLngAlt

class SensorFollowRotationController(
    private val permissions: SuspendPermissions,
    private val locationRequest: LocationRequest
) : FollowRotationController {

    /**
     * Handle of the location coroutine, cancelled by pauseListening; it becomes null when
     * resumeListening runs with a null scope.
     */
    private var followUserJob: Job? = null
    /**
     * Stays null until the first successful fix and keeps its last value when later states are not
     * Success.
     */
    private var userPosition: LatLngAlt? = null
    override var sensorListener: SensorListener<Pair<LatLngAlt?, NorthAngle>>? = null

    private val session = SensorSession(
        EarthOrientationSensor(),
        object : SensorListener<NorthAngle> {
            override fun onNewData(t: NorthAngle) {
                // The angle is paired with whatever position is cached right now, which may be
                // null or a fix from earlier.
                sensorListener?.onNewData(userPosition to t)
            }

            override fun onUnavailable() {
                sensorListener?.onUnavailable()
            }

            override fun onNewAccuracy(accuracy: SensorAccuracy) {
                sensorListener?.onNewAccuracy(accuracy)
            }
        }
    )
    /**
     * Registers the single session at the UI sampling rate; resume and pause act on it through
     * this set.
     */
    private val sessions = SensorSessions(hashSetOf(session), SensorManager.SENSOR_DELAY_UI)
    override var scope: CoroutineScope? = null


    override fun resumeListening() {
        sessions.resumeListening()
        // If scope is null, launch is skipped, no location is observed and every pair keeps the
        // current userPosition.
        observeUserLocation(locationRequest)
    }

    override fun pauseListening() {
        sessions.pauseListening()
        stopObservingLocation()
    }

    /**
     * Starts the sensor only and leaves location observation off, unlike resumeListening.
     */
    override fun start() {
        sessions.resumeListening()
    }

    private fun observeUserLocation(request: LocationRequest) {
        followUserJob = scope?.launch(DispatcherProvider.IO) {
            observeLocation(request, permissions, ::onNewLocationState)
        }
    }

    private fun stopObservingLocation() {
        followUserJob?.cancel()
    }


    internal fun onNewLocationState(locationState: LocationState) {
        // Any state other than Success leaves userPosition as it was, so a lost fix still reports
        // the last known one.
        when (locationState) {
            is LocationState.Success -> userPosition = locationState.location.toLatLngAlt()
            else -> {}
        }
    }

    /**
     * Keeps altitude as well as latitude and longitude.
     */
    private fun Location.toLatLngAlt(): LatLngAlt = BaseLatLngAlt(latitude, longitude, altitude)
}
