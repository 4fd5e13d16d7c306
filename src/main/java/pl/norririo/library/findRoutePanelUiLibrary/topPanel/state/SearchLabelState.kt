/*
 * Holds one search label's chosen result, its unfinished query text, and whether the label is
 * shown.
 */
package pl.norririo.library.findRoutePanelUiLibrary.topPanel.state

import pl.norririo.library.searchLibrary.result.SearchResult

data class SearchLabelState(
    val selectedResult: SearchResult? = null,
    val ongoingQuery: String? = null,
    val isVisible: Boolean
)
