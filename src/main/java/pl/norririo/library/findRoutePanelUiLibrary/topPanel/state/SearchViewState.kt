/*
 * Models the search view as either hidden or querying for one label id, carrying that label's
 * query text and the current result list.
 */
package pl.norririo.library.findRoutePanelUiLibrary.topPanel.state

import pl.norririo.library.searchLibrary.result.SearchResult

sealed class SearchViewState {
    object NotVisible: SearchViewState()
    data class Queering(val connectedId: Int, var query: String? = null, val results: List<SearchResult> = listOf()): SearchViewState()
}
