/*
 * Fills the location cache by starting a high-accuracy location wait in GlobalScope, either always
 * or only when the last cached location is not a success. Each call returns at once, and the wait
 * runs in the background without being tied to any caller's lifecycle.
 */
package pl.norririo.treespot.treespotCommon.location

import com.github.alvezo.coroutineLocation.provider.getLastCachedLocation
import com.github.alvezo.coroutineLocation.provider.waitForLocation
import com.github.alvezo.coroutineLocation.state.LocationState
import com.github.alvezo.coroutinePermission.CoroutinePermissions
import com.github.alvezo.coroutinePermission.staticPermission.SuspendPermissions
import com.google.android.gms.location.LocationRequest
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import pl.norririo.framework.core.extensions.toMilis
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit

object LocationCacheLoader {

    @Suppress("BlockingMethodInNonBlockingContext")
    fun loadIfNotCached(
        waitTime: Duration = 3.seconds,
        permissions: SuspendPermissions? = CoroutinePermissions.instance
    ) {
        // Any state other than Success triggers a reload, not just a failure.
        if (getLastCachedLocation() !is LocationState.Success) reload(
            waitTime, permissions
        )

    }

    fun loadWithoutPermission(waitTime: Duration = 3.seconds) {
        // Runs the same cache check but passes null instead of the default permissions instance to
        // the location wait.
        loadIfNotCached(waitTime, permissions = null)
    }


    @Suppress("BlockingMethodInNonBlockingContext")
    fun reload(
        waitTime: Duration = 3.seconds,
        permissions: SuspendPermissions? = CoroutinePermissions.instance
    ) {
        GlobalScope.launch {
            waitForLocation(
                locationRequest = LocationRequest.create()
                    .setInterval(2.toMilis())
                    .setFastestInterval(1.toMilis())
                    .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY),
                coroutinePermissions = permissions,
                waitTimeInSeconds = waitTime.toDouble(DurationUnit.SECONDS).toInt()
            )
        }
    }
}
