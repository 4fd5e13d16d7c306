/*
 * Starts a coroutine that listens for location states and hands each one to the caller's listener
 * and then to setCachedLocation. The lambda overload wraps the function in a LocationStateListener
 * and delegates to the listener overload, so both share one path. That overload wraps the listener
 * once more and launches CoroutineLocationSettings.strategy.startListening in the receiver scope.
 * The returned Job stops listening when cancelled.
 */
package com.github.alvezo.coroutineLocation.provider

import com.github.alvezo.coroutineLocation.CoroutineLocationSettings
import com.github.alvezo.coroutineLocation.state.LocationState
import com.github.alvezo.coroutineLocation.state.LocationStateListener
import com.github.alvezo.coroutinePermission.staticPermission.SuspendPermissions
import com.google.android.gms.location.LocationRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Наблюдение за местоположением; каждое новое состояние передаётся в [locationListener] и кешируется;
 *
 * [locationRequest] - настройки поведения геолокации;
 */
fun CoroutineScope.observeLocation(
    locationRequest: LocationRequest,
    coroutinePermissions: SuspendPermissions?,
    locationListener: (LocationState) -> Unit
): Job = observeLocation(
    locationRequest,
    coroutinePermissions,
    object : LocationStateListener {
        override fun onNewState(state: LocationState) {
            locationListener.invoke(state)
        }
    }
)

fun CoroutineScope.observeLocation(
    locationRequest: LocationRequest,
    coroutinePermissions: SuspendPermissions?,
    locationListener: LocationStateListener
): Job {
    val listenerWithCallback = object : LocationStateListener {
        override fun onNewState(state: LocationState) {
            // The caller's listener runs first, so if it throws, setCachedLocation is not reached
            // for that state.
            locationListener.onNewState(state)
            setCachedLocation(state)
        }
    }
    // launch returns at once, and listening runs as a child of the receiver scope, so cancelling
    // that scope cancels it too.
    return launch {
        CoroutineLocationSettings.strategy
            .startListening(
                coroutinePermissions,
                locationRequest,
                listenerWithCallback
            )
    }
}
