package pl.norririo.library.globalSearchLibrary.globalSearchView.configuration

import android.view.inputmethod.EditorInfo
import android.widget.EditText

/**
 * Defines possibility of confirming query on keyboard.
 */
enum class ConfirmQueryPolicy {
    /**
     * Enable confirmation on keyboard.
     */
    ALLOWED,

    /**
     * Disable confirmation on keyboard.
     */
    NOT_ALLOWED;

    /**
     * A null edit text is ignored. Both branches suppress the fullscreen extract UI, and only
     * ALLOWED gets a search action key.
     */
    fun prepareImeOptions(editText: EditText?) {
        if (this == NOT_ALLOWED)
            editText?.imeOptions =
                EditorInfo.IME_ACTION_DONE or EditorInfo.IME_FLAG_NO_EXTRACT_UI
        else
            editText?.imeOptions =
                EditorInfo.IME_ACTION_SEARCH or EditorInfo.IME_FLAG_NO_EXTRACT_UI
    }
}
