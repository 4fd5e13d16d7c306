/*
 * A text input layout used as a form field. Its key comes from form_key or the constructor, and
 * its value is the trimmed text of the last EditText among its children. A refreshErrors call puts
 * the entry under its key into the layout's error text, which a missing entry clears.
 */
package pl.norririo.framework.core.forms

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import pl.norririo.framework.core.R
import pl.norririo.library.view_utils_library.executeOnAllChildViews

class FormEditTextLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private var key: String = ""
) : TextInputLayout(context, attrs, defStyleAttr),
    FormView {

    override fun refreshErrors(formErrors: FormRequestErrors) {
        error = formErrors.errors[key]?.event
    }

    // The last EditText found among the child views, if any
    private val editableTextView: EditText?
        get() {
            var editableTextView: EditText? = null
            executeOnAllChildViews {
                if (it is EditText) editableTextView = it
            }
            return editableTextView
        }

    /**
     * Reading this throws IllegalStateException while no EditText child exists, so read it only
     * after the children are inflated.
     */
    override val keyWithValue: Pair<String, String>
        get() = key to (editableTextView?.text?.toString()?.trim() ?: throw noEditTextException)

    override fun clearFocus() {
        super.clearFocus()
        // The inner EditText is a separate view, so it has to drop its own focus as well.
        editableTextView?.clearFocus()
    }

    init {
        with(context.theme.obtainStyledAttributes(attrs, R.styleable.FormEditTextLayout, 0, 0)) {
            try {
                // The XML attribute, when present, replaces the constructor key; an empty key
                // fails the check below.
                key = getString(R.styleable.FormEditTextLayout_form_key) ?: key
            } finally {
                recycle()
            }
        }
        if (key.isEmpty()) throw FormView.noKeyException
    }

    private val noEditTextException =
        IllegalStateException("EditText has to be layout's child")

}
