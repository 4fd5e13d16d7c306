/*
 * Lets fragments reach the host's insets through Fragment.activityInsets, which casts the activity
 * to this interface.
 */
package pl.norririo.library.view_utils_library.insets

import androidx.lifecycle.LiveData

/**
 * Implemented by a host (usually the activity) that publishes the window insets of its root view.
 */
interface InsetsProvider {
    val insetsLiveData: LiveData<Insets>
}
