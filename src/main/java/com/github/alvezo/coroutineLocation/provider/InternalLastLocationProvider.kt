/*
 * Reads the fused provider's last known location once. It reports LocationDisabled when neither
 * the GPS nor the network provider is enabled. The FusedLocationProviderClient comes from
 * createProvider lazily, and the context is taken from it, so the first isLocationEnabled call
 * also creates the provider. getLastLocation turns the task callback into a suspend result.
 * Exceptions from the check, the request or the conversion all map to NoPermission.
 */
package com.github.alvezo.coroutineLocation.provider

import android.content.Context
import android.location.LocationManager
import com.github.alvezo.coroutineLocation.state.LocationState
import com.github.alvezo.coroutineLocation.toLocationState
import com.google.android.gms.location.FusedLocationProviderClient
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

internal class InternalLastLocationProvider {

    private val provider: FusedLocationProviderClient by lazy {
        createProvider()
    }

    /**
     * Reading the context goes through the provider, so it also triggers createProvider.
     */
    private val context by lazy { provider.applicationContext }

    suspend fun getLastLocation(): LocationState = suspendCancellableCoroutine { continuation ->
        try {
            if (!isLocationEnabled()) {
                continuation.resume(LocationState.LocationDisabled)
                return@suspendCancellableCoroutine
            }
            // The listener fires on both success and failure of the task, and toLocationState
            // receives the whole Task.
            provider.lastLocation.addOnCompleteListener { location ->
                try {
                    continuation.resume(location.toLocationState())
                } catch (e: Throwable) {
                    // If converting the result throws, the caller gets NoPermission instead of an
                    // exception.
                    continuation.resume(LocationState.NoPermission)
                }
            }
        } catch (e: Throwable) {
            // This covers exceptions thrown synchronously, such as from createProvider or from
            // reading lastLocation, before any listener is attached.
            continuation.resume(LocationState.NoPermission)
        }
    }

    fun isLocationEnabled(): Boolean {
        val lm = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val gpsEnabled = isGpsEnabled(lm)
        val networkEnabled = isNetworkLocationEnabled(lm)

        // One enabled provider is enough. For example, GPS off with network on gives true.
        return gpsEnabled || networkEnabled
    }

    private fun isNetworkLocationEnabled(lm: LocationManager): Boolean {
        var enabled = false
        try {
            // Any exception here counts as disabled, so this check never throws to the caller.
            enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        } catch (ex: Exception) {
        }

        return enabled
    }

    private fun isGpsEnabled(lm: LocationManager): Boolean {
        var enabled = false
        try {
            // As with the network check, a failure is treated as the GPS provider being disabled.
            enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
        } catch (ex: Exception) {
        }

        return enabled
    }
}
