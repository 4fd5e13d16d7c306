/*
 * Suspends until the first Success location arrives or the timeout passes, and returns that
 * success or else the most recent state seen. The location observer and a delay job run as
 * children of a coroutineScope and race to complete one CompletableDeferred. Only the first
 * complete call counts. After await, both children are cancelled, because coroutineScope waits for
 * its children before it returns.
 */
package com.github.alvezo.coroutineLocation.provider

import com.github.alvezo.coroutineLocation.Logger
import com.github.alvezo.coroutineLocation.state.LocationState
import com.github.alvezo.coroutinePermission.staticPermission.SuspendPermissions
import com.google.android.gms.location.LocationRequest
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay

/**
 * Ожидание получения местоположения с параметрами [locationRequest] в течение [waitTimeInSeconds] секунд;
 * по истечении времени возвращается последнее полученное состояние;
 *
 * Если будет первое удачное полученное местоположение - ожидание сразу завершается;
 */
suspend fun waitForLocation(
    locationRequest: LocationRequest,
    coroutinePermissions: SuspendPermissions?,
    waitTimeInSeconds: Int
): LocationState {
    return coroutineScope {
        Logger.waitingForLocation(waitTimeInSeconds)
        val continuation = CompletableDeferred<LocationState>()

        // This is the result if no state arrives before the timeout.
        var lastState: LocationState = LocationState.NoLocation
        val locationObserver: Job = observeLocation(
            locationRequest,
            coroutinePermissions,
        ) {
            // Once the deferred is completed, later states are ignored, so lastState no longer
            // changes.
            if (!continuation.isActive) {
                return@observeLocation
            }
            if (it is LocationState.Success) {
                Logger.waitingCancelledGotSuccess()
                continuation.complete(it)
            }
            lastState = it
        }

        val waitJob: Deferred<Unit> = async {
            // Seconds are multiplied by a Long, so Int overflow cannot occur; 5 gives 5000 ms, and
            // zero or a negative value does not delay.
            delay(waitTimeInSeconds * 1000L)
        }
        waitJob.invokeOnCompletion {
            // When the job is cancelled after a success, it completes with CancellationException
            // and the timeout result is skipped. Normal completion passes null, so lastState is
            // delivered.
            if (it !is CancellationException) {
                Logger.waitingFinished(waitTimeInSeconds, lastState)
                continuation.complete(lastState)
            }
        }
        continuation.await().also {
            locationObserver.cancel()
            waitJob.cancel()
        }
    }
}
