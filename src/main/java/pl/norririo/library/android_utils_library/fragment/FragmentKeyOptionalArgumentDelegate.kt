/*
 * Reads the value stored under key from the fragment's arguments Bundle on every property access.
 * It gives null when the fragment has no arguments or the key holds no value.
 */
package pl.norririo.library.android_utils_library.fragment

import androidx.fragment.app.Fragment

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class FragmentKeyOptionalArgumentDelegate<T : Any?>(private val key: String) :
    ReadOnlyProperty<Fragment, T?> {

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T? {
        val value = thisRef.arguments?.get(key)
        @Suppress("UNCHECKED_CAST")
        return value as? T
    }

}
