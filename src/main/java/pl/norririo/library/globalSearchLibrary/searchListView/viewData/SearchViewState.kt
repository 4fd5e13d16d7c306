/*
 * Snapshot of the search list screen; the defaults, with no flags set and no results, are the
 * starting state.
 */
package pl.norririo.library.globalSearchLibrary.searchListView.viewData

import pl.norririo.library.searchLibrary.result.SearchResult

data class SearchViewState(
    val showSuccess: Boolean = false,
    val showError: Boolean = false,
    val showLoading: Boolean = false,
    val searchResults: List<SearchResult> = emptyList()
)
