/*
 * Uses the store name as the log tag, so each store's creations and removals can be filtered
 * apart.
 */
package pl.norririo.library.mvvm.architecture.viewModelStore

import android.util.Log

/**
 * Logs, under the store's name, the views whose view model instances were created or removed.
 */
class ViewModelStoreLogger(private val storeName: String) {

    fun logCreated(viewName: String) {
        Log.d(storeName, "Created view model for $viewName")
    }

    fun logRemoved(viewName: String) {
        Log.d(storeName, "Removed view model for $viewName")
    }
}
