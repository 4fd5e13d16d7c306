/*
 * Gives BaseParentDelegate the fragment's hosting activity as T, or null when the fragment is
 * detached.
 */
package pl.norririo.library.android_utils_library

import androidx.fragment.app.Fragment

class ParentActivityDelegate<T : Any> : BaseParentDelegate<T>() {

    override fun extractValue(fragment: Fragment): T? = fragment.activity as? T

}
