/*
 * Turns each outcome of the top search panel into a new FindRouteTopPanelViewState by copying the
 * last state. That state keeps a map from label id to SearchLabelState, plus one SearchViewState.
 * Each subclass overrides toViewState, and most of them replace a single map entry through
 * newStateMap, which copies the map instead of changing it. Labels must be registered first, by
 * SearchLabelsCreated or LabelsStateChanged, because getLabelState uses getValue and throws
 * NoSuchElementException for an unknown id. Selecting a result, showing a label and hiding a label
 * also set the search view to NotVisible.
 */
package pl.norririo.library.findRoutePanelUiLibrary.topPanel.viewData

import pl.norririo.library.findRoutePanelUiLibrary.result.SearchNavigationResult
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.state.SearchLabelState
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.state.SearchViewState
import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.library.searchLibrary.result.SearchResult

sealed class FindRouteTopPanelViewResult: ViewResult<FindRouteTopPanelViewState> {

    /**
     * getValue throws NoSuchElementException when the id is missing, so callers must pass an id
     * already in statesMap.
     */
    protected fun getLabelState(id: Int, lastState: FindRouteTopPanelViewState): SearchLabelState = lastState.statesMap.getValue(id)

    /**
     * Copies the map before putting, so lastState keeps its old map; an existing id is overwritten
     * and an unknown id is added.
     */
    protected fun newStateMap(statesMap: Map<Int, SearchLabelState>, state: SearchLabelState, id: Int): Map<Int, SearchLabelState> = statesMap.toMutableMap().apply {
        put(id, state)
    }

    object HideSearch : FindRouteTopPanelViewResult() {
        override fun toViewState(lastState: FindRouteTopPanelViewState): FindRouteTopPanelViewState {
            return lastState.copy(searchViewState = SearchViewState.NotVisible)
        }
    }

    class SearchLabelsCreated(
        val ids: List<Int>,
        val visibleIds: List<Int>
    ): FindRouteTopPanelViewResult() {

        override fun toViewState(lastState: FindRouteTopPanelViewState): FindRouteTopPanelViewState {
            // Replaces the whole map and drops earlier label states. Each id starts with no result
            // and no query, and is visible only if it is listed in visibleIds. For example, ids
            // [1,2,3] with visibleIds [1] make only label 1 visible. A duplicate id keeps one
            // entry, and an id found only in visibleIds gets no entry.
            val newStatesMap = mutableMapOf<Int, SearchLabelState>().apply {
                ids.forEach { id -> put(id, SearchLabelState(isVisible = visibleIds.contains(id))) }
            }
            return lastState.copy(statesMap = newStatesMap)
        }

    }

    class SearchViewAssociatedWith(val id: Int): FindRouteTopPanelViewResult() {
        override fun toViewState(lastState: FindRouteTopPanelViewState): FindRouteTopPanelViewState {
            val labelState = getLabelState(id, lastState)
            // A selected result's queryKey takes priority over the typed text. A label with both a
            // selection and an ongoing query opens the search view prefilled from the selection,
            // and a label with neither opens it with a null query.
            val query = labelState.selectedResult?.queryKey ?: labelState.ongoingQuery
            // The results list starts empty and is filled by NewResults.
            return lastState.copy(searchViewState = SearchViewState.Queering(id, query = query))
        }
    }

    class NewOngoingQueryOnLabel(val ongoingQuery: String?, val id: Int): FindRouteTopPanelViewResult() {
        override fun toViewState(lastState: FindRouteTopPanelViewState): FindRouteTopPanelViewState {
            // Only the typed text changes and any selected result is kept, so
            // SearchViewAssociatedWith still prefers that result's queryKey.
            val newState = getLabelState(id, lastState).copy(ongoingQuery = ongoingQuery)
            return lastState.copy(statesMap = newStateMap(lastState.statesMap, newState, id))
        }
    }

    class ClearLabelAssociatedWith(val id: Int): FindRouteTopPanelViewResult() {
        override fun toViewState(lastState: FindRouteTopPanelViewState): FindRouteTopPanelViewState {
            // Clears both the result and the query but keeps the label's visibility.
            val newState = getLabelState(id, lastState).copy(selectedResult = null, ongoingQuery = null)
            return lastState.copy(statesMap = newStateMap(lastState.statesMap, newState, id))
        }
    }

    class ResultSelected(val result: SearchResult, val id: Int): FindRouteTopPanelViewResult() {
        override fun toViewState(lastState: FindRouteTopPanelViewState): FindRouteTopPanelViewState {
            // Leaves ongoingQuery as it was, and sets the search view to NotVisible in the same
            // copy.
            val newState = getLabelState(id, lastState).copy(selectedResult = result)
            return lastState.copy(statesMap = newStateMap(lastState.statesMap, newState, id), searchViewState = SearchViewState.NotVisible)
        }
    }

    /**
     * Replaces the search view as a whole, and connectedId is not checked against statesMap.
     */
    class UpdateSearchView(val newState: SearchViewState.Queering): FindRouteTopPanelViewResult() {
        override fun toViewState(lastState: FindRouteTopPanelViewState): FindRouteTopPanelViewState {
            return lastState.copy(searchViewState = newState)
        }
    }

    class ShowLabel(private val nextInvisibleLabelId: Int): FindRouteTopPanelViewResult() {
        override fun toViewState(lastState: FindRouteTopPanelViewState): FindRouteTopPanelViewState {
            val newState = getLabelState(nextInvisibleLabelId, lastState).copy(isVisible = true)
            return lastState.copy(statesMap = newStateMap(lastState.statesMap, newState, nextInvisibleLabelId), searchViewState = SearchViewState.NotVisible)
        }
    }

    class HideLabel(private val labelToHideId: Int): FindRouteTopPanelViewResult() {
        override fun toViewState(lastState: FindRouteTopPanelViewState): FindRouteTopPanelViewState {
            // Hiding changes only isVisible, so the result and query remain when ShowLabel makes
            // the label visible again.
            val newState = getLabelState(labelToHideId, lastState).copy(isVisible = false)
            return lastState.copy(statesMap = newStateMap(lastState.statesMap, newState, labelToHideId), searchViewState = SearchViewState.NotVisible)
        }
    }

    class NewResults(private val results: List<SearchResult>): FindRouteTopPanelViewResult() {
        override fun toViewState(lastState: FindRouteTopPanelViewState): FindRouteTopPanelViewState {
            // Results that arrive while the view is NotVisible are dropped and lastState is
            // returned unchanged. In the Queering case, query and connectedId are kept.
            return when(val state = lastState.searchViewState) {
                is SearchViewState.Queering -> lastState.copy(searchViewState = state.copy(results = results))
                else -> lastState
            }
        }
    }

    class SwapLabels(val id: Int, val withId: Int): FindRouteTopPanelViewResult() {
        override fun toViewState(lastState: FindRouteTopPanelViewState): FindRouteTopPanelViewState {
            // Both lookups happen before any write, so each label receives the other's original
            // state, isVisible included. Swapping visible label 1 with hidden label 2 leaves 1
            // hidden and 2 visible. When id equals withId, the result is unchanged.
            val labelState = getLabelState(id, lastState)
            val labelWithState = getLabelState(withId, lastState)

            val newMap = lastState.statesMap.toMutableMap().apply {
                put(id, labelWithState)
                put(withId, labelState)
            }
            return lastState.copy(statesMap = newMap)
        }
    }

    class ResultSelectedFromMap(val result: SearchNavigationResult, val firstSelectFromMapLabel: Map.Entry<Int, SearchLabelState>): FindRouteTopPanelViewResult() {
        override fun toViewState(lastState: FindRouteTopPanelViewState): FindRouteTopPanelViewState {
            // The new entry is built from the value carried in firstSelectFromMapLabel, not read
            // from lastState, so its ongoingQuery and isVisible come from that value.
            return lastState.copy(statesMap = newStateMap(lastState.statesMap, firstSelectFromMapLabel.value.copy(selectedResult = result), firstSelectFromMapLabel.key))
        }

    }

    class UserLocationResult(val locationResult: SearchNavigationResult.Location): FindRouteTopPanelViewResult() {
        override fun toViewState(lastState: FindRouteTopPanelViewState): FindRouteTopPanelViewState {
            // Filters the original map while writing into a copy, and labels that don't match keep
            // their state. If locationResult is not itself MyLocation, a later UserLocationResult
            // no longer matches the labels replaced here.
            val mutableStatesMap = lastState.statesMap.toMutableMap()
            // Labels showing "my location" get the freshly resolved location
            lastState.statesMap.filter { (_, state) -> state.selectedResult is SearchNavigationResult.Location.MyLocation }.forEach { (id, state) ->
                mutableStatesMap[id] = state.copy(selectedResult = locationResult)
            }
            return lastState.copy(statesMap = mutableStatesMap)
        }
    }

    class LabelsStateChanged(val newStatesMap: Map<Int, SearchLabelState>): FindRouteTopPanelViewResult() {
        override fun toViewState(lastState: FindRouteTopPanelViewState): FindRouteTopPanelViewState {
            // The given map replaces statesMap with no merging, so any id missing from it is gone
            // and a later getLabelState for that id throws.
            return lastState.copy(statesMap = newStatesMap)
        }
    }
}
