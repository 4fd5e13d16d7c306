/*
 * Builds, from a route data description and the label views, a map from each label's view id to
 * its SearchLabelState. The labels tagged "start" and "end" receive the start and end results.
 * Every other label, in list order, takes the additional result at the same index. No state has an
 * ongoing query.
 */
package pl.norririo.library.findRoutePanelUiLibrary.topPanel.panelDescription

import pl.norririo.library.findRoutePanelUiLibrary.result.SearchNavigationResult
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.state.SearchLabelState
import pl.norririo.library.globalSearchUiLibrary.DefaultQueryLabelView

/**
 * Keys are label view ids.
 */
class FindRoutePanelViewDescription(
    val stateMap: Map<Int, SearchLabelState>
) {
    companion object {
        fun from(
            dataDescription: FindRoutePanelDataDescription,
            labels: List<DefaultQueryLabelView>,
        ): FindRoutePanelViewDescription {
            // find returns the first label with the tag, and the not-null assertion throws if no
            // label has that tag.
            fun labelFor(tag: String) = labels.find { it.tag == tag }!!
            // Start and end get isVisible = true even when no result is set.
            val start = dataDescription.startResult?.let {
                SearchLabelState(
                    selectedResult = it,
                    ongoingQuery = null,
                    isVisible = true
                )
            } ?: SearchLabelState(
                selectedResult = null,
                ongoingQuery = null,
                isVisible = true
            )
            val end = dataDescription.endResult?.let {
                SearchLabelState(
                    selectedResult = it,
                    ongoingQuery = null,
                    isVisible = true
                )
            } ?: SearchLabelState(
                selectedResult = null,
                ongoingQuery = null,
                isVisible = true
            )
            val additionalStates = dataDescription.additionalResults.map {
                SearchLabelState(
                    selectedResult = it,
                    ongoingQuery = null,
                    isVisible = true,
                )
            }
            // Filtering keeps the original label order, and that order decides which additional
            // result each label gets.
            val otherLabels = labels.filter { it.tag != "start" && it.tag != "end" }

            // For example, with three other labels and two additional results, the first two
            // labels show those results and the third is hidden.
            val mappedOtherLabels = otherLabels.mapIndexed { i, it ->
                val state = if (additionalStates.indices.contains(i)) additionalStates[i] else {
                    // Labels beyond the results get empty states with isVisible = false; results
                    // beyond the labels are dropped.
                    SearchLabelState(
                        selectedResult = null,
                        ongoingQuery = null,
                        isVisible = false
                    )
                }

                it.id to state
            }
            // Other labels are put after start and end, so a repeated id keeps the later state.
            return FindRoutePanelViewDescription(
                stateMap = buildMap {
                    put(labelFor(("start")).id, start)
                    put(labelFor(("end")).id, end)
                    putAll(mappedOtherLabels)
                }
            )
        }
    }
}
