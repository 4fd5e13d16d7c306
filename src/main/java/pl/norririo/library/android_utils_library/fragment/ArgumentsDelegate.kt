/*
 * Factory extensions that create argument delegates for a Fragment: one looks a value up by key,
 * and the other computes it from the Bundle with a caller-supplied extractor.
 */
package pl.norririo.library.android_utils_library.fragment

import android.os.Bundle

import androidx.fragment.app.Fragment

fun <T : Any?> Fragment.arguments(key: String): FragmentKeyArgumentDelegate<T> {
    return FragmentKeyArgumentDelegate(key)
}

fun <T : Any?> Fragment.arguments(extractor: (Bundle) -> T): FragmentExtractorArgumentDelegate<T> {
    return FragmentExtractorArgumentDelegate(extractor)
}
