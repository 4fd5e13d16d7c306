/*
 * Wraps AutoCompleteTextView around a SearchTextFieldAdapter. Typed text leaves through
 * onTextChangedListener, results come back through onNewResults, and a picked row leaves through
 * onResultSelected. Clicking the field or giving it focus empties it and fires onClearedListener.
 */
package pl.norririo.treespot.featureSearch.views

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.WindowManager
import android.widget.AutoCompleteTextView
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.library.view_utils_library.hideKeyboard
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.onTextChanged
import pl.norririo.treespot.featureSearch.R

class SearchAutoCompletableTextView(
    context: Context,
    attrs: AttributeSet?
) : AutoCompleteTextView(context, attrs) {

    private val searchAdapter = SearchTextFieldAdapter(context, R.layout.row_small_search_result)
    var onResultSelected: ((SearchResult) -> Unit)? = null
    var onClearedListener: (() -> Unit)? = null
    var onTextChangedListener: ((String) -> Unit)? = null
    /**
     * True only inside setTextWithoutQueering, so the text watcher skips the text that method
     * sets.
     */
    private var blocked = false

    init {
        onClick {
            clearTextView()
        }
        onTextChanged {
            // Empty text is never forwarded here; clearing is reported through onClearedListener
            // instead.
            if (!blocked && it.isNotEmpty()) onTextChangedListener?.invoke(it)
        }
        setAdapter(searchAdapter)
        // A picked row closes the keyboard and the dropdown and drops focus before the caller is
        // told.
        searchAdapter.onResultSelected = {
            context.hideKeyboard(this)
            dismissDropDown()
            clearFocus()
            onResultSelected?.invoke(it)

        }
    }

    /**
     * Sets text to [newText] without sending
     * notification to [onTextChangedListener]
     */
    fun setTextWithoutQueering(newText: String) {
        // Equal text returns early, so an unchanged query does not rewrite the field.
        if (newText == text.toString()) return
        blocked = true
        setText(newText)
        blocked = false
    }

    /**
     * Returning true lets filtering run at any text length, including empty, instead of waiting
     * for the threshold.
     */
    override fun enoughToFilter(): Boolean {
        return true
    }

    fun onNewResults(searchResult: List<SearchResult>) {
        searchAdapter.onNewResults(searchResult)
    }

    override fun onFocusChanged(
        focused: Boolean,
        direction: Int,
        previouslyFocusedRect: Rect?
    ) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        if (focused) {
            try {
                if (adapter != null) {
                    clearTextView()
                }
            } catch (e: WindowManager.BadTokenException) {
                e.printStackTrace()
            }
        }
    }

    private fun clearTextView() {
        setText("")
        onClearedListener?.invoke()
    }
}
