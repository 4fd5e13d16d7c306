/*
 * Writes debug logs under one tag for the phases of a wait for a location: its start with the wait
 * length in seconds, an early end on success, and its end with the last state seen.
 */
package com.github.alvezo.coroutineLocation

import android.util.Log
import com.github.alvezo.coroutineLocation.state.LocationState

internal object Logger {

    private const val TAG = "CoroutineLocation"

    fun waitingForLocation(waitTimeInSeconds: Int) {
        Log.d(TAG, "Waiting $waitTimeInSeconds s for location")
    }

    fun waitingCancelledGotSuccess() {
        Log.d(TAG, "Waiting finished early: got location")
    }

    fun waitingFinished(waitTimeInSeconds: Int, lastState: LocationState) {
        Log.d(TAG, "Waiting $waitTimeInSeconds s finished with $lastState")
    }
}
