/*
 * Checked text view that toggles itself on every click, then reports the new state through an
 * optional callback.
 */
package pl.norririo.treespot.commonUi.checkableText

import android.content.Context
import android.util.AttributeSet
import android.widget.CheckedTextView
import pl.norririo.library.view_utils_library.onClick

class CheckableText(context: Context, attrs: AttributeSet?) :
    CheckedTextView(context, attrs) {

    var onUserChangeCheck: ((Boolean) -> Unit)? = null

    init {
        onClick {
            this@CheckableText.isChecked = !this@CheckableText.isChecked
            // Fires only after a click, not when code sets isChecked directly.
            onUserChangeCheck?.invoke(isChecked)
        }
    }
}
