/*
 * Watches device locations on the IO dispatcher and turns each location state into a one-shot view
 * effect posted to the shared LiveData. After each observeUserLocation call, the first successful
 * fix posts ShowUserPosition, and later fixes post MoveToPoint. Permission, disabled-location and
 * no-fix states each post their own effect and then call idleTrigger. The running job and the
 * first-fix flag are the only state, and stop cancels that job.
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

/**
 * Coroutines start in the scope passed in, so cancelling that scope also ends the observation.
 */
internal class FollowLocationController(
        private val locationEffectData: MutableLiveData<LifecycledObject<UserLocationViewEffect>>,
        private val permissions: SuspendPermissions,
        private val idleTrigger: () -> Unit,
        coroutineScope: CoroutineScope
) : CoroutineScope by coroutineScope {

    private var followUserJob: Job? = null
    private var firstTimePublishing = true

    fun observeUserLocation(request: LocationRequest) {
        // Resetting here makes each new observation open with ShowUserPosition again.
        firstTimePublishing = true
        followUserJob = launch(DispatcherProvider.IO) {
            // The callback runs for every state the location stream emits, on the coroutine
            // launched above.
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
        // Each failure state posts its effect first and then calls idleTrigger.
        idleTrigger()
    }

    private fun onNoPermissionState() {
        locationEffectData.postEvent(UserLocationViewEffect.NoPermission)
        idleTrigger()
    }

    private fun onNoLocationState() {
        locationEffectData.postEvent(UserLocationViewEffect.NoLocationFound)
        idleTrigger()
    }

    private fun onSuccessState(locationState: LocationState.Success) {
        val point = toLatLngAlt(locationState.location)

        // For three fixes in a row, the effects are ShowUserPosition, MoveToPoint, MoveToPoint.
        if (firstTimePublishing) {
            propagateFollowLocationStart(point)

            firstTimePublishing = false
        } else {
            propagateNewLocationState(point)
        }
    }

    fun stop() {
        // Cancels only the job stored by the latest observeUserLocation call.
        followUserJob?.cancel()
    }

    private fun propagateNewLocationState(point: LatLngAlt) {
        locationEffectData.postEvent(UserLocationViewEffect.MoveToPoint(point))
    }

    private fun propagateFollowLocationStart(point: LatLngAlt) {
        locationEffectData.postEvent(UserLocationViewEffect.ShowUserPosition(point))
    }

    /**
     * Keeps latitude, longitude and altitude; speed and accuracy are dropped.
     */
    private fun toLatLngAlt(location: Location): LatLngAlt =
            BaseLatLngAlt(location.latitude, location.longitude, location.altitude)
}
