/*
 * Turns the configured choice into the view result that the search view applies after a result is
 * selected.
 */
package pl.norririo.library.globalSearchLibrary.globalSearchView.configuration

import pl.norririo.library.globalSearchLibrary.globalSearchView.state.GlobalSearchViewResult
import pl.norririo.library.searchLibrary.result.SearchResult

/**
 * Define behaviour of [GlobalSearchView] when a result is selected from the list.
 */
enum class OnResultSelectedPolicy {
    /**
     * Stops queering and shows the selected result on the label.
     */
    SHOW_RESULT_ON_LABEL,

    /**
     * Stops queering and clears the label.
     */
    CLEAR_GLOBAL_SEARCH;

    /**
     * SHOW_RESULT_ON_LABEL passes the selected result on inside ShowResult, while
     * CLEAR_GLOBAL_SEARCH drops it and returns ResetView. The when covers every constant, so a new
     * constant needs its own branch.
     */
    internal fun onResultSelected(result: SearchResult): GlobalSearchViewResult =
        when (this) {
            SHOW_RESULT_ON_LABEL -> GlobalSearchViewResult.ShowResult(result)
            CLEAR_GLOBAL_SEARCH -> GlobalSearchViewResult.ResetView
        }
}
