/*
 * Contract for the editable query field: the search view sets the nullable listener vars, where
 * null detaches a callback, and then drives the field's focus, keyboard and visibility through the
 * methods.
 */
package pl.norririo.library.globalSearchLibrary.globalSearchView.queryView

import pl.norririo.library.globalSearchLibrary.globalSearchView.configuration.ConfirmQueryPolicy
import pl.norririo.library.globalSearchLibrary.globalSearchView.configuration.ShowActionButtonPolicy

/**
 * The field the query is typed into while queering.
 */
interface QueryView {

    var currentQuery: String?

    var searchActionListener: (() -> Unit)?

    var clearActionListener: (() -> Unit)?

    var focusChangedListener: ((Boolean) -> Unit)?

    var queryChangedListener: ((String) -> Unit)?

    var actionButtonPolicy: ShowActionButtonPolicy

    fun setConfirmPolicy(confirmQueryPolicy: ConfirmQueryPolicy)

    fun showKeyboardRequestFocus()

    /**
     * Returns whether the field had focus.
     */
    fun hideKeyboardRemoveFocus(): Boolean

    fun hideKeyboard()

    fun showView()

    fun hideView()

    fun evanesceView()
}
