package pl.norririo.library.view_utils_library.insets

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData

/**
 * Insets of the hosting activity, which must implement [InsetsProvider]; requireActivity throws
 * when the fragment is not attached.
 */
val Fragment.activityInsets: LiveData<Insets>
    get() = (requireActivity() as InsetsProvider).insetsLiveData
