/*
 * Delivers location states from the platform LocationManager to a listener inside one suspending
 * call. It first settles the permission, then keeps only the GPS and network providers that are
 * on, sends the newest cached fix if there is one, and subscribes on the main looper. The call
 * then stays suspended until the caller's coroutine is cancelled, and cancellation removes the
 * subscription.
 */
package com.github.alvezo.coroutineLocation.strategy

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import androidx.core.content.ContextCompat
import com.github.alvezo.coroutineLocation.CoroutineLocationSettings
import com.github.alvezo.coroutineLocation.state.LocationState
import com.github.alvezo.coroutineLocation.state.LocationStateListener
import com.github.alvezo.coroutinePermission.staticPermission.SuspendPermissions
import com.google.android.gms.location.LocationRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Listens through Android's LocationManager on the GPS and network providers that are on.
 *
 * Without [SuspendPermissions] the permission is only checked, never requested.
 */
internal class LocationManagerStrategy : LocationStrategy {

    @SuppressLint("MissingPermission")
    override suspend fun startListening(
        coroutinePermissions: SuspendPermissions?,
        locationRequest: LocationRequest,
        listener: LocationStateListener
    ) {
        val context = CoroutineLocationSettings.appContext
        // With a SuspendPermissions object the user may be asked; without one only
        // ACCESS_FINE_LOCATION is checked, so coarse-only access counts as refused.
        val granted = coroutinePermissions?.requestLocation() ?: hasLocationPermission(context)
        if (!granted) {
            listener.onNewState(LocationState.NoPermission)
            return
        }
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Providers that are switched off are dropped, and with both off the call ends after one
        // LocationDisabled state. Of the rest, the cached fix with the latest time goes out first:
        // a network fix at time 1500 wins over a GPS fix at 1000.
        val providers = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
            .filter { locationManager.isProviderEnabled(it) }
        if (providers.isEmpty()) {
            listener.onNewState(LocationState.LocationDisabled)
            return
        }
        // The newest known fix goes out first, so a waiting caller need not wait for a new one.
        providers.mapNotNull { locationManager.getLastKnownLocation(it) }
            .maxByOrNull { it.time }
            ?.let { listener.onNewState(LocationState.Success(it)) }

        // The subscription is made on the main thread and its callbacks come on the main looper;
        // immediate skips a re-dispatch when the caller is already there.
        withContext(Dispatchers.Main.immediate) {
            // The continuation is never resumed, so the call ends only through cancellation, which
            // reaches the caller as a CancellationException.
            suspendCancellableCoroutine<Unit> { continuation ->
                val locationListener = object : LocationListener {
                    override fun onLocationChanged(location: Location) {
                        listener.onNewState(LocationState.Success(location))
                    }

                    @Deprecated("Deprecated in Java")
                    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
                    }

                    // Providers turned on or off while listening produce no state.
                    override fun onProviderEnabled(provider: String) {}

                    override fun onProviderDisabled(provider: String) {}
                }
                providers.forEach {
                    // Every enabled provider gets the same listener at the request's interval in
                    // milliseconds and a minimum distance of 0, so fixes pass on however little
                    // the device moved.
                    locationManager.requestLocationUpdates(
                        it,
                        locationRequest.interval,
                        0f,
                        locationListener,
                        Looper.getMainLooper()
                    )
                }
                // One removeUpdates call drops the listener from every provider it was registered
                // with.
                continuation.invokeOnCancellation {
                    locationManager.removeUpdates(locationListener)
                }
            }
        }
    }

    private fun hasLocationPermission(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED
}
