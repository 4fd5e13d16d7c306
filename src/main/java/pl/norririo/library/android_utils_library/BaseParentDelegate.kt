/*
 * Turns a nullable lookup into a required fragment property: getValue calls extractValue each time
 * and throws IllegalStateException naming the fragment class and the property when it gives null.
 */
package pl.norririo.library.android_utils_library

import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Reads the value from the fragment's surroundings on every access; throws when extractValue gives
 * null.
 */
abstract class BaseParentDelegate<T : Any> : ReadOnlyProperty<Fragment, T> {

    abstract fun extractValue(fragment: Fragment): T?

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        return extractValue(thisRef)
            ?: throw IllegalStateException("${thisRef.javaClass.simpleName} has no parent providing ${property.name}")
    }
}
