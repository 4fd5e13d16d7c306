/*
 * Watches device locations on the IO dispatcher for navigation mode. Every successful fix posts
 * SetNewNavigationBearing, carrying the position and the fix's bearing. Permission,
 * disabled-location and no-fix states post matching error effects with no further callback. There
 * is no first-fix handling, so each fix is treated alike, and stop cancels the running job.
 */
package pl.norririo.library.mapButtonsLibrary.userLocation

import android.location.Location
import androidx.lifecycle.MutableLiveData
import com.github.alvezo.coroutineLocation.provider.observeLocation
import com.github.alvezo.coroutineLocation.state.LocationState
import com.github.alvezo.coroutinePermission.staticPermission.SuspendPermissions
import com.google.android.gms.location.LocationRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.library.latLngAlt.BaseLatLngAlt
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.lifecycledObject.LifecycledObject
import pl.norririo.library.mvvm.architecture.liveData.postEvent

internal class FollowNavigationController(
        private val locationEffectData: MutableLiveData<LifecycledObject<UserLocationViewEffect>>,
        private val permissions: SuspendPermissions,
        coroutineScope: CoroutineScope
) : CoroutineScope by coroutineScope {

    private var followUserJob: Job? = null

    fun observeUserLocation(request: LocationRequest) {
        followUserJob = launch(DispatcherProvider.IO) {
            // Each state the stream emits is routed by onNewLocationState to exactly one posted
            // effect.
            observeLocation(request, permissions) {
                onNewLocationState(it)
            }
        }
    }

    private fun onNewLocationState(locationState: LocationState) {

        when (locationState) {
            is LocationState.Success -> onSuccessState(locationState)
            LocationState.NoPermission -> onNoPermissionState()
            LocationState.LocationDisabled -> onLocationDisabledState()
            LocationState.NoLocation -> onNoLocationState()
        }

    }

    private fun onLocationDisabledState() {
        locationEffectData.postEvent(UserLocationViewEffect.LocationDisabled)
    }

    private fun onNoPermissionState() {
        locationEffectData.postEvent(UserLocationViewEffect.NoPermission)
    }

    private fun onNoLocationState() {
        locationEffectData.postEvent(UserLocationViewEffect.NoLocationFound)
    }

    private fun onSuccessState(locationState: LocationState.Success) {
        propagateNewLocationState(
                point = toLatLngAlt(locationState.location),
                rotationAngle = locationState.location.bearing.toDouble()
        )
    }

    fun stop() {
        // Cancels only the job saved by the latest observeUserLocation call.
        followUserJob?.cancel()
    }

    private fun propagateNewLocationState(point: LatLngAlt, rotationAngle: Double) {
        locationEffectData.postEvent(
                UserLocationViewEffect.SetNewNavigationBearing(
                        position = point,
                        bearing = rotationAngle
                )
        )
    }

    /**
     * Altitude is carried over together with latitude and longitude.
     */
    private fun toLatLngAlt(location: Location): LatLngAlt =
            BaseLatLngAlt(location.latitude, location.longitude, location.altitude)
}
