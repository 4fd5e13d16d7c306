/*
 * Snapshots the four system window insets into plain Int fields that LiveData observers can read.
 */
package pl.norririo.library.view_utils_library.insets

import android.view.WindowInsets

/**
 * Copy of the system window insets taken when the insets were dispatched, so observers read
 * fixed values even after the platform object is reused.
 */
class Insets(windowInsets: WindowInsets) {
    /**
     * All four values are in pixels, as WindowInsets reports them.
     */
    val systemWindowInsetLeft: Int = windowInsets.systemWindowInsetLeft
    val systemWindowInsetTop: Int = windowInsets.systemWindowInsetTop
    val systemWindowInsetRight: Int = windowInsets.systemWindowInsetRight
    val systemWindowInsetBottom: Int = windowInsets.systemWindowInsetBottom
}
