/*
 * Common contract for location sources: one suspending call that pushes states to a listener.
 */
package com.github.alvezo.coroutineLocation.strategy

import com.github.alvezo.coroutineLocation.state.LocationStateListener
import com.github.alvezo.coroutinePermission.staticPermission.SuspendPermissions
import com.google.android.gms.location.LocationRequest

/**
 * Delivers location states to [listener] until the calling coroutine is cancelled, or returns
 * after a single failure state.
 */
interface LocationStrategy {
    /**
     * The LocationRequest supplies settings such as the update interval; a null
     * coroutinePermissions leaves checking versus requesting to the implementation.
     */
    suspend fun startListening(
        coroutinePermissions: SuspendPermissions?,
        locationRequest: LocationRequest,
        listener: LocationStateListener
    )
}
