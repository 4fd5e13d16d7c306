/*
 * Notifies the rest of the application of database changes through one static call.
 */
package pl.norririo.framework.core_database.updateService

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import pl.norririo.framework.core.init.Core

/**
 * Tells the rest of the application that the database changed, as a local broadcast of the given
 * action.
 */
object UpdateFinishedGateway {

    fun pushNewUpdateResult(action: String) {
        // Local broadcasts stay inside this process and reach only receivers registered with
        // LocalBroadcastManager for the same action.
        LocalBroadcastManager.getInstance(Core.appContext)
            .sendBroadcast(Intent(action))
    }
}
