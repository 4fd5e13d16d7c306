/*
 * Gates a one-off last-location read behind the location permission: requestLocation may ask the
 * user through the resumed activity, and only true leads on to InternalLastLocationProvider.
 */
package com.github.alvezo.coroutineLocation.provider

import com.github.alvezo.coroutineLocation.state.LocationState
import com.github.alvezo.coroutinePermission.staticPermission.SuspendPermissions

/**
 * Asks for the location permission first; a refusal gives NoPermission without asking for a
 * location.
 */
suspend fun SuspendPermissions.getLastLocation(): LocationState {
    if (!requestLocation()) {
        return LocationState.NoPermission
    }
    return InternalLastLocationProvider().getLastLocation()
}
