/*
 * Reads a fragment property through a caller-supplied function applied to the arguments Bundle;
 * nothing is cached, so changed arguments show on the next read.
 */
package pl.norririo.library.android_utils_library.fragment

import android.os.Bundle

import androidx.fragment.app.Fragment

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Runs the extractor on the fragment arguments on every read; throws when the fragment has no
 * arguments.
 */
class FragmentExtractorArgumentDelegate<T : Any?>(private val extractor: (Bundle) -> T) :
    ReadOnlyProperty<Fragment, T> {

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        return extractor(thisRef.requireArguments())
    }

}
