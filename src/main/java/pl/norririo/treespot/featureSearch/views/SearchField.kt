/*
 * Builds a white rounded card around the search_field layout; every edit to its input is mirrored
 * into queryData, and a clear icon shows only while there is text. A click_mask view covers the
 * input while it is unfocused. Tapping the mask focuses the input, opens the keyboard, hides the
 * mask and reports true; losing focus reports false and shows the mask again. The clear-icon and
 * loading methods shift end margins so the views stay clear of the icon and spinner.
 */
package pl.norririo.treespot.featureSearch.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.MutableLiveData
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.dipF
import pl.norririo.library.view_utils_library.hideKeyboard
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.layoutInflater
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.onTextChanged
import pl.norririo.library.view_utils_library.showKeyboard
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.featureSearch.R

class SearchField(context: Context?, attrs: AttributeSet?) : MaterialCardView(context, attrs) {

    /**
     * Created on first read with the input's current text, then set on every edit, including
     * clearing.
     */
    val queryData: MutableLiveData<String> by lazy {
        MutableLiveData(getEditText().text.toString())
    }

    init {
        setCardBackgroundColor(Color.WHITE)
        radius = dipF(8)
        cardElevation = dipF(4)
        strokeWidth = dip(2)
        setStrokeColor(Color.WHITE)
        useCompatPadding = true
        layoutInflater.inflate(R.layout.search_field, this, true)
        findViewById<TextInputLayout>(R.id.search_field_input_layout).setEndIconOnClickListener {
            clearTextIconListener?.invoke()
        }
        // While the input is unfocused, the mask takes the tap, so the first tap goes through this
        // handler rather than to the input.
        findViewById<View>(R.id.click_mask).onClick {
            findViewById<TextInputEditText>(R.id.search_field_input_field).requestFocus()
            context?.showKeyboard()
            findViewById<View>(R.id.click_mask).hideView()
            onFocusChangeListener?.invoke(true)
        }
        // Only losing focus is handled here; gaining focus is reported by the mask's click
        // handler.
        getEditText().setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                onFocusChangeListener?.invoke(false)
                findViewById<View>(R.id.click_mask).showView()
            }
        }

        getEditText().onTextChanged {
            if (it.isEmpty()) {
                hideClearTextIcon()
            } else {
                showClearTextIcon()
            }
            queryData.value = it
        }
        // Emptying the text runs the watcher above, which hides the icon and pushes an empty
        // string into queryData.
        findViewById<TextInputLayout>(R.id.search_field_input_layout)
            .setEndIconOnClickListener {
                getEditText().setText("")
            }

        // Starts hidden, because the watcher only runs on later changes.
        hideClearTextIcon()
    }

    private fun getEditText() =
        findViewById<TextInputEditText>(R.id.search_field_input_field)

    var onFocusChangeListener: ((Boolean) -> Unit)? = null

    /**
     * If the input held focus, clearing it triggers the focus handler, which reports false and
     * restores the mask.
     */
    fun clearSearchLabelFocus() {
        context.hideKeyboard(getEditText())
        getEditText().clearFocus()
    }

    fun showClearTextIcon() {
        // End margins of dip(50) keep the mask and progress bar off the visible end icon;
        // hideClearTextIcon sets them back to dip(8).
        findViewById<View>(R.id.click_mask).updateLayoutParams<MarginLayoutParams> {
            setMarginEnd(dip(50))
        }
        findViewById<View>(R.id.search_field_progress_bar).updateLayoutParams<MarginLayoutParams> {
            setMarginEnd(dip(50))
        }
        findViewById<TextInputLayout>(R.id.search_field_input_layout).isEndIconVisible = true
    }

    fun hideClearTextIcon() {
        findViewById<View>(R.id.click_mask).updateLayoutParams<MarginLayoutParams> {
            setMarginEnd(dip(8))
        }
        findViewById<View>(R.id.search_field_progress_bar).updateLayoutParams<MarginLayoutParams> {
            setMarginEnd(dip(8))
        }
        findViewById<TextInputLayout>(R.id.search_field_input_layout).isEndIconVisible = false
    }

    var clearTextIconListener: (() -> Unit)? = null

    fun showLoading() {
        findViewById<View>(R.id.search_field_progress_bar).showView()
        // While loading, the input gives up dip(50) at its end to the spinner; hideLoading sets
        // that margin back to 0.
        getEditText().updateLayoutParams<MarginLayoutParams> {
            setMarginEnd(dip(50))
        }
    }

    fun hideLoading() {
        findViewById<View>(R.id.search_field_progress_bar).hideView()
        getEditText().updateLayoutParams<MarginLayoutParams> {
            setMarginEnd(0)
        }
    }
}
