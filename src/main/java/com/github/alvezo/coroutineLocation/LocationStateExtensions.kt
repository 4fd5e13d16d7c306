package com.github.alvezo.coroutineLocation

import android.location.Location
import com.github.alvezo.coroutineLocation.state.LocationState
import com.google.android.gms.tasks.Task

/**
 * A found location gives Success and a missing one NoLocation; reading the result of a failed
 * task throws.
 */
internal fun Task<Location>.toLocationState(): LocationState =
    result?.let { LocationState.Success(it) } ?: LocationState.NoLocation
