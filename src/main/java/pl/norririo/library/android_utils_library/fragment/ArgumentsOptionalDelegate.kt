/*
 * Creates a key-based argument delegate whose value is nullable.
 */
package pl.norririo.library.android_utils_library.fragment

import androidx.fragment.app.Fragment

fun <T : Any?> Fragment.optionalArguments(key: String): FragmentKeyOptionalArgumentDelegate<T> {
    return FragmentKeyOptionalArgumentDelegate(key)
}
