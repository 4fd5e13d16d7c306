/*
 * Launches a suspend block in the view lifecycle scope, which waits until the view reaches the
 * named state and returns a Job that is cancelled with the view.
 */
package pl.norririo.library.android_utils_library

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

fun Fragment.inScopeCreated(lambda: suspend () -> Unit) = viewLifecycleOwner.lifecycleScope.launchWhenCreated {
    lambda()
}

fun Fragment.inScopeStarted(lambda: suspend () -> Unit) =
    viewLifecycleOwner.lifecycleScope.launchWhenStarted {
        lambda()
    }

fun Fragment.inScopeResumed(lambda: suspend () -> Unit) =
    viewLifecycleOwner.lifecycleScope.launchWhenResumed {
        lambda()
    }
