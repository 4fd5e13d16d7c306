/*
 * Keeps one process-wide location state that observers write and anyone can read.
 */
package com.github.alvezo.coroutineLocation.provider

import com.github.alvezo.coroutineLocation.state.LocationState

/**
 * Volatile, so a state written on one thread is seen by readers on another.
 */
@Volatile
private var cachedLocation: LocationState = LocationState.NoLocation

/**
 * The last state any observation delivered, failures included; NoLocation before the first one.
 */
fun getLastCachedLocation(): LocationState = cachedLocation

internal fun setCachedLocation(state: LocationState) {
    cachedLocation = state
}
