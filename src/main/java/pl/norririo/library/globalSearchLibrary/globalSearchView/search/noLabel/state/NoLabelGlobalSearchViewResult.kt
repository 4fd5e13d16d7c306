/*
 * Turns search-field events into new NoLabelGlobalSearchState values. Each result is a reducer:
 * toViewState copies the previous state and changes only isQueering, sometimes with ongoingQuery,
 * so every other field carries over unchanged.
 */
package pl.norririo.library.globalSearchLibrary.globalSearchView.search.noLabel.state

import pl.norririo.library.mvvm.architecture.result.ViewResult

sealed class NoLabelGlobalSearchViewResult : ViewResult<NoLabelGlobalSearchState> {
    /**
     * Turns isQueering off and drops any half-typed ongoingQuery.
     */
    object ResetView : NoLabelGlobalSearchViewResult() {
        override fun toViewState(lastState: NoLabelGlobalSearchState) =
            lastState.copy(isQueering = false, ongoingQuery = null)
    }

    /**
     * Unlike StartQueering, this also clears ongoingQuery, so querying starts again with no text.
     */
    object ResetQueering : NoLabelGlobalSearchViewResult() {
        override fun toViewState(lastState: NoLabelGlobalSearchState) =
            lastState.copy(isQueering = true, ongoingQuery = null)
    }

    object StartQueering : NoLabelGlobalSearchViewResult() {
        override fun toViewState(lastState: NoLabelGlobalSearchState) =
            lastState.copy(isQueering = true)
    }

    class StartQueeringWithOngoing(val ongoingQuery: String?) : NoLabelGlobalSearchViewResult() {
        override fun toViewState(lastState: NoLabelGlobalSearchState) =
            lastState.copy(isQueering = true, ongoingQuery = ongoingQuery)
    }

    object FocusGained : NoLabelGlobalSearchViewResult() {
        override fun toViewState(lastState: NoLabelGlobalSearchState) =
            lastState.copy(isQueering = true)
    }

    /**
     * Stores the query passed in instead of keeping the old one, so a null currentQuery clears
     * ongoingQuery.
     */
    class FocusRemoved(val currentQuery: String?) : NoLabelGlobalSearchViewResult() {
        override fun toViewState(lastState: NoLabelGlobalSearchState) =
            lastState.copy(isQueering = false, ongoingQuery = currentQuery)
    }
}
