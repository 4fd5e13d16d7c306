package pl.norririo.framework.core.forms

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import pl.norririo.framework.core.R
import pl.norririo.library.view_utils_library.toast

class FormEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle,
    private var key: String = ""
) :
    EditText(context, attrs, defStyleAttr),
    FormView {

    override fun refreshErrors(formErrors: FormRequestErrors) {
        // An error for this key is shown as a toast because EditText shows no inline error here.
        formErrors.errors[key]?.event?.let { context.toast(it) }
    }

    override val keyWithValue: Pair<String, Any>
        get() = key to text.toString()

    init {
        with(context.theme.obtainStyledAttributes(attrs, R.styleable.FormEditText, 0, 0)) {
            try {
                // The XML attribute replaces the constructor key when present; when neither gives
                // a key it stays empty and the check below throws.
                key = getString(R.styleable.FormEditText_form_key) ?: key
            } finally {
                recycle()
            }
        }
        if (key.isEmpty()) throw FormView.noKeyException
    }

}
