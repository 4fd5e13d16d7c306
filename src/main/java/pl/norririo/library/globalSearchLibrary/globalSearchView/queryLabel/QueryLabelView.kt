/*
 * Callers set the listeners and actionButtonPolicy, then call renderResultOrQuery with a nullable
 * result and query and switch visibility with showView and hideView.
 */
package pl.norririo.library.globalSearchLibrary.globalSearchView.queryLabel

import pl.norririo.library.globalSearchLibrary.globalSearchView.configuration.ShowActionButtonPolicy
import pl.norririo.library.searchLibrary.result.SearchResult

/**
 * The label shown while not queering: the selected result or the confirmed query.
 */
interface QueryLabelView {

    var onFieldClickedListener: (() -> Unit)?

    var removeLabelListener: (() -> Unit)?

    var actionButtonPolicy: ShowActionButtonPolicy

    fun renderResultOrQuery(result: SearchResult?, confirmedQuery: String?)

    fun showView()

    fun hideView()
}
