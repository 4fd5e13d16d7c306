/*
 * Since calls come on every render, the same callback can arrive many times in a row, and either
 * argument of onQueeringStop may be null.
 */
package pl.norririo.library.globalSearchLibrary.globalSearchView.listener

import pl.norririo.library.searchLibrary.result.SearchResult

/**
 * Told on every render whether the search view is queering; on stop it gets what the label shows.
 */
interface GlobalSearchStateListener {

    fun onQueeringStart()

    fun onQueeringStop(selectedResult: SearchResult?, confirmedQuery: String?)
}
