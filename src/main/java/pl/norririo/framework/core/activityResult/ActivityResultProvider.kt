/*
 * Results reach fragments as LiveData of LifecycledObject, so fragments observe them instead of
 * overriding onActivityResult.
 */
package pl.norririo.framework.core.activityResult

import androidx.lifecycle.LiveData
import pl.norririo.library.lifecycledObject.LifecycledObject

/**
 * An activity that passes its onActivityResult calls on to its fragments.
 */
interface ActivityResultProvider {
    val resultLiveData: LiveData<LifecycledObject<ActivityResult>>
}
