/*
 * A card-styled search field that holds the query text and forwards editor events to listener
 * properties set by its owner. Init inflates the query layout, styles the card and wires the edit
 * text and the single action image. Typing refreshes that image's visibility from the text and the
 * current actionButtonPolicy, then reports the new text. The action image clears the query and
 * fires clearActionListener, and the IME search key fires searchActionListener. Keyboard and focus
 * helpers act on the same edit text.
 */
package pl.norririo.library.globalSearchUiLibrary

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import com.google.android.material.card.MaterialCardView
import pl.norririo.library.globalSearchLibrary.globalSearchView.configuration.ConfirmQueryPolicy
import pl.norririo.library.globalSearchLibrary.globalSearchView.configuration.ShowActionButtonPolicy
import pl.norririo.library.globalSearchLibrary.globalSearchView.queryView.QueryView
import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.dipF
import pl.norririo.library.view_utils_library.evanesceView as evanesceViewExtension
import pl.norririo.library.view_utils_library.layoutInflater
import pl.norririo.library.view_utils_library.hideKeyboard
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.hideView as hideViewExtension
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.onTextChanged
import pl.norririo.library.view_utils_library.setVisibilityBoolean
import pl.norririo.library.view_utils_library.showView as showViewExtension
import kotlin.properties.Delegates

class DefaultQueryView(
    context: Context,
    attrs: AttributeSet?
) : MaterialCardView(context, attrs), QueryView {

    // The query lives in the edit text; setting it only touches the field when there is something to change.
    override var currentQuery: String?
        get() = findViewById<EditText>(R.id.query_edit_text_view).text.toString()
        set(value) {
            // The getter never yields null, so this skips the write when the field is already
            // empty and null is requested.
            if (currentQuery.isNullOrEmpty() && value == null) return
            // Writing only on a real difference leaves the field and its text-change handling
            // untouched when the value already matches.
            if (findViewById<EditText>(R.id.query_edit_text_view).text.toString() != value)
                findViewById<EditText>(R.id.query_edit_text_view).setText(value)
            // Puts the cursor after the last character, e.g. "cat" gives selection 3; a null value
            // skips this step.
            value?.let(String::length)?.let {
                findViewById<EditText>(R.id.query_edit_text_view).setSelection(it)
            }
        }

    override var searchActionListener: (() -> Unit)? = null

    override var clearActionListener: (() -> Unit)? = null

    /**
     * The observer only ever hides the action image, when the new policy forbids remove; otherwise
     * visibility is left to the next text change.
     */
    override var actionButtonPolicy: ShowActionButtonPolicy
            by Delegates.observable(ShowActionButtonPolicy.SHOW_REMOVE_AND_SEARCH) { _, _, _ ->
                if (actionButtonPolicy.canShowRemove) return@observable
                val imageView: ImageView = findViewById(R.id.query_action_view)
                imageView.hideView()
            }

    /**
     * The policy decides the IME options on the edit text itself.
     */
    override fun setConfirmPolicy(confirmQueryPolicy: ConfirmQueryPolicy) {
        confirmQueryPolicy.prepareImeOptions(findViewById<EditText>(R.id.query_edit_text_view))
    }

    override var queryChangedListener: ((String) -> Unit)? = null

    init {
        // Inflation must come before the setup calls, since both look up child views from this
        // layout.
        this.layoutInflater.inflate(R.layout.query_view, this, true)
        this.strokeWidth = dip(1)
        // The stroke colour comes from the theme's colorPrimary, resolved through references.
        this.strokeColor = context.loadColorAttr(attrColor = R.attr.colorPrimary)
        this.radius = dipF(4)
        this.cardElevation = dipF(6)
        setupEditText()
        setupActionButton()
    }

    private fun setupActionButton() {
        val imageView: ImageView = findViewById(R.id.query_action_view)
        // Setting currentQuery to null empties the field unless it is already empty, and then the
        // clear listener runs.
        imageView.onClick {
            currentQuery = null
            clearActionListener?.invoke()
        }
    }

    override var focusChangedListener: ((Boolean) -> Unit)? = null

    private fun setupEditText() {
        findViewById<EditText>(R.id.query_edit_text_view).setOnEditorActionListener { _, actionId, _ ->
            val done = actionId == EditorInfo.IME_ACTION_SEARCH
            if (done)
                searchActionListener?.invoke()
            done
        }
        findViewById<EditText>(R.id.query_edit_text_view).apply {
            onTextChanged {
                // The image shows only for non-blank text under a policy that allows remove, e.g.
                // "  " hides it.
                this@DefaultQueryView.findViewById<ImageView>(R.id.query_action_view)
                    .setVisibilityBoolean(it.isNotBlank() and actionButtonPolicy.canShowRemove)
                queryChangedListener?.invoke(it)
            }
            setOnFocusChangeListener { _, hasFocus ->
                this@DefaultQueryView.focusChangedListener?.invoke(hasFocus)
            }
        }
    }

    /**
     * The soft keyboard is requested only when the edit text actually took focus.
     */
    override fun showKeyboardRequestFocus() {
        val requestFocus: Boolean =
            findViewById<EditText>(R.id.query_edit_text_view).requestFocus()
        if (requestFocus) {
            val inputMethodManager =
                context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.showSoftInput(
                findViewById<EditText>(R.id.query_edit_text_view),
                InputMethodManager.SHOW_IMPLICIT
            )
        }
    }

    /**
     * Returns whether the field had focus, so a caller can tell if anything was dismissed.
     */
    override fun hideKeyboardRemoveFocus(): Boolean {
        val hasFocus: Boolean = findViewById<EditText>(R.id.query_edit_text_view).hasFocus()
        if (hasFocus) {
            context.hideKeyboard(view = findViewById<EditText>(R.id.query_edit_text_view))
            findViewById<EditText>(R.id.query_edit_text_view).clearFocus()
        }
        return hasFocus
    }

    override fun hideKeyboard() {
        context.hideKeyboard(view = findViewById<EditText>(R.id.query_edit_text_view))
    }

    override fun showView() {
        this.showViewExtension()
    }

    override fun hideView() {
        this.hideViewExtension()
    }

    override fun evanesceView() {
        this.evanesceViewExtension()
    }

    private fun Context.loadColorAttr(
        attrColor: Int,
        typedValue: TypedValue = TypedValue(),
        resolveRefs: Boolean = true
    ): Int {
        theme.resolveAttribute(attrColor, typedValue, resolveRefs)
        return typedValue.data
    }

}
