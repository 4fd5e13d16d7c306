/*
 * Turns a view's window inset dispatches into LiveData that screens can observe.
 */
package pl.norririo.library.view_utils_library.insets

import android.view.View
import androidx.lifecycle.LiveData

/**
 * Publishes the latest window insets dispatched to view; holds no value until the first dispatch.
 * It replaces any OnApplyWindowInsetsListener already set on the view and returns the insets
 * unconsumed, so child views still receive them.
 */
class ViewInsetsProvider(view: View) : LiveData<Insets>() {
    /**
     * Registered at construction, so a dispatch made earlier is not seen until the next one
     * arrives.
     */
    init {
        view.setOnApplyWindowInsetsListener { _, insets ->
            value = Insets(insets)
            insets
        }
    }
}
