/*
 * A checkbox form field whose key comes from the XML form_key attribute. It reports that key with
 * its checked state as the form value, and it toasts the event value stored under the key in a
 * refreshErrors call.
 */
package pl.norririo.framework.core.forms

import android.content.Context
import android.util.AttributeSet
import android.widget.CheckBox
import pl.norririo.framework.core.R
import pl.norririo.library.view_utils_library.toast

class FormCheckBox(context: Context, attrs: AttributeSet) : CheckBox(context, attrs), FormView {

    override fun refreshErrors(formErrors: FormRequestErrors) {
        formErrors.errors[key]?.event?.let { context.toast(it) }
    }

    var key: String = ""

    override val keyWithValue: Pair<String, Any>
        get() = key to isChecked

    init {
        with(context.theme.obtainStyledAttributes(attrs, R.styleable.FormCheckBox, 0, 0)) {
            try {
                key = getString(R.styleable.FormCheckBox_form_key) ?: ""
            } finally {
                recycle()
            }
        }
        // A missing or empty attribute makes construction throw, so each checkbox needs a key in
        // its layout XML.
        if (key.isEmpty()) throw FormView.noKeyException
    }

}
