/*
 * Reads one key from the fragment arguments as a property of type T on every access.
 */
package pl.norririo.library.android_utils_library.fragment

import androidx.fragment.app.Fragment

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Throws when the fragment has no arguments; the cast is unchecked, so a value of another type
 * fails only where it is used.
 */
class FragmentKeyArgumentDelegate<T : Any?>(private val key: String) : ReadOnlyProperty<Fragment, T> {

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        // A missing key gives null even for a non-null T, because the erased cast lets null
        // through.
        @Suppress("UNCHECKED_CAST")
        return thisRef.requireArguments().get(key) as T
    }

}
