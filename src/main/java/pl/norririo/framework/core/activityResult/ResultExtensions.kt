/*
 * Returns the host activity's result LiveData. The activity must implement ActivityResultProvider
 * or the cast throws, and requireActivity throws when the fragment is detached.
 */
package pl.norririo.framework.core.activityResult

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import pl.norririo.library.lifecycledObject.LifecycledObject

fun Fragment.getActivityResults(): LiveData<LifecycledObject<ActivityResult>> {
    requireActivity().let {
        return (it as ActivityResultProvider).let { activityResultProvider ->
            activityResultProvider.resultLiveData
        }
    }
}
