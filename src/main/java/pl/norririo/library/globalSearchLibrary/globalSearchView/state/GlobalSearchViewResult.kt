/*
 * Reducers that turn each search-bar event into a new GlobalSearchState from the previous one.
 * Every case copies the last state and rewrites the same five fields: querying flag, shown result,
 * confirmed query, focus and ongoing typed text. Results can be applied in any order, because each
 * one reads only the state it is given.
 */
package pl.norririo.library.globalSearchLibrary.globalSearchView.state

import pl.norririo.library.android_utils_library.Text
import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.library.searchLibrary.result.SearchResult

sealed class GlobalSearchViewResult : ViewResult<GlobalSearchState> {

    object ResetView: GlobalSearchViewResult() {

        override fun toViewState(lastState: GlobalSearchState): GlobalSearchState {
            // Clears the query, the typed text and any result, but keeps focus as it was.
            return lastState.copy(
                isQueering = false,
                searchResult = null,
                confirmedQuery = null,
                isFocused = lastState.isFocused,
                ongoingQuery = null
            )
        }
    }

    object StartQueering: GlobalSearchViewResult() {

        override fun toViewState(lastState: GlobalSearchState): GlobalSearchState {
            // Keeps both queries, drops any shown result and forces focus on, so the result list
            // gives way to editing.
            return lastState.copy(
                isQueering = true,
                searchResult = null,
                confirmedQuery = lastState.confirmedQuery,
                isFocused = true,
                ongoingQuery = lastState.ongoingQuery
            )
        }
    }

    /**
     * Same as StartQueering, except that the caller supplies the queries instead of keeping those
     * in the last state.
     */
    class StartQueeringWithOngoing(
        val ongoingQuery: String?,
        val confirmedQuery: Text?
    ) : GlobalSearchViewResult() {

        override fun toViewState(lastState: GlobalSearchState): GlobalSearchState {
            return lastState.copy(
                isQueering = true,
                searchResult = null,
                confirmedQuery = confirmedQuery,
                isFocused = true,
                ongoingQuery = ongoingQuery
            )
        }
    }

    class ConfirmQuery(val query: Text) : GlobalSearchViewResult() {

        override fun toViewState(lastState: GlobalSearchState): GlobalSearchState {
            // Ends querying and stores the confirmed text; the ongoing typed text is cleared
            // because it is now the confirmed query.
            return lastState.copy(
                isQueering = false,
                searchResult = null,
                confirmedQuery = query,
                isFocused = lastState.isFocused,
                ongoingQuery = null
            )
        }
    }

    class ShowResult(val searchResult: SearchResult) : GlobalSearchViewResult() {

        override fun toViewState(lastState: GlobalSearchState): GlobalSearchState {
            // The confirmed query is taken from the result itself, so the shown text follows
            // whichever result was picked.
            return lastState.copy(
                isQueering = false,
                searchResult = searchResult,
                confirmedQuery = searchResult.selectedResultText,
                isFocused = lastState.isFocused,
                ongoingQuery = null
            )
        }
    }

    object FocusGained: GlobalSearchViewResult() {

        override fun toViewState(lastState: GlobalSearchState): GlobalSearchState {
            // Changes only focus; every other field carries over unchanged.
            return lastState.copy(
                isQueering = lastState.isQueering,
                searchResult = lastState.searchResult,
                confirmedQuery = lastState.confirmedQuery,
                isFocused = true,
                ongoingQuery = lastState.ongoingQuery
            )
        }
    }

    class FocusRemoved(val currentQuery: String?) : GlobalSearchViewResult() {

        override fun toViewState(lastState: GlobalSearchState): GlobalSearchState {
            // Typed text survives losing focus only while querying: if isQueering is true and
            // currentQuery is "ab", "ab" is kept; otherwise ongoingQuery becomes null.
            return lastState.copy(
                isQueering = lastState.isQueering,
                searchResult = lastState.searchResult,
                confirmedQuery = lastState.confirmedQuery,
                isFocused = false,
                ongoingQuery = if (lastState.isQueering) currentQuery else null
            )
        }
    }
}
