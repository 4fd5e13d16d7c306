/*
 * Resolves the ancestor fragment a set number of generations up: 1 is the parent and 2 is the
 * grandparent.
 */
package pl.norririo.library.android_utils_library

import androidx.fragment.app.Fragment

class ParentFragmentDelegate<T : Any>(val generations: Int = 1) : BaseParentDelegate<T>(){

        init {
            // Fails with IllegalStateException when generations is zero or negative.
            check(generations >= 1) { "Generations cannot be lower than 1" }
        }

    override fun extractValue(fragment: Fragment): T? {
        var value: Fragment? = fragment
        repeat(generations) {
            // A missing parent at any level leaves null for the rest of the walk.
            value = value?.parentFragment
        }
        return value as? T
    }
}
