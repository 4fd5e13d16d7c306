/*
 * Gets the user's location by suspending until a location for the given request arrives, with
 * permissions handled through the supplied permission helper.
 */
package pl.norririo.library.findRoutePanelUiLibrary.userLocationProvider

import com.github.alvezo.coroutineLocation.provider.waitForLocation
import com.github.alvezo.coroutineLocation.state.LocationState
import com.github.alvezo.coroutinePermission.staticPermission.SuspendPermissions
import com.google.android.gms.location.LocationRequest
import kotlin.time.Duration
import kotlin.time.DurationUnit

class AndroidLocationProvider(
    private val locationRequest: LocationRequest,
    private val suspendPermissions: SuspendPermissions
) : UserLocationProvider {

    override suspend fun getUserLocation(duration: Duration): LocationState {
        // The duration is passed as whole seconds, and toInt rounds toward zero, so 2.7 seconds
        // becomes 2.
        return waitForLocation(
            locationRequest,
            suspendPermissions,
            duration.toInt(DurationUnit.SECONDS)
        )
    }
}
