/*
 * Binds each contract to the same ActivityResultCaller and gives back one SuspendedActivityCall
 * per contract.
 */
package pl.norririo.framework.core.activityCall

import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.contract.ActivityResultContract

/**
 * Makes suspendable activity calls registered on one caller; like any registration, prepareCall
 * must run before the caller is STARTED.
 */
class SuspendActivityCallLauncher(private val caller: ActivityResultCaller) {

    fun <I, O> prepareCall(contract: ActivityResultContract<I, O>): SuspendedActivityCall<I, O> =
        SuspendedActivityCall(contract, caller)
}
