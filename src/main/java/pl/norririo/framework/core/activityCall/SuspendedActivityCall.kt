/*
 * Turns an activity-result launch into a suspend call. Launch swaps in a fresh deferred and starts
 * the launcher. The registered callback completes whichever deferred is current, and await
 * suspends until that result arrives.
 */
package pl.norririo.framework.core.activityCall

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import kotlinx.coroutines.CompletableDeferred

class SuspendedActivityCall<I, O>(
    val contract: ActivityResultContract<I, O>,
    caller: ActivityResultCaller
) {

    private var completableDeferred = CompletableDeferred<O>()

    private val callback = ActivityResultCallback<O> {
        completableDeferred.complete(it)
    }

    private val launcher: ActivityResultLauncher<I> = caller.registerForActivityResult(
        contract,
        callback
    )

    fun launch(input: I) {
        // A new deferred per launch keeps await from returning the previous result, so await
        // should follow launch.
        resetDeferred()
        launcher.launch(input)
    }

    private fun resetDeferred() {
        completableDeferred = CompletableDeferred()
    }

    suspend fun await(): O {
        return completableDeferred.await()
    }
}
