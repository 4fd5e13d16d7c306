package pl.norririo.library.findRoutePanelUiLibrary.topPanel.panelDescription

import pl.norririo.library.findRoutePanelUiLibrary.result.SearchNavigationResult
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.state.SearchLabelState
import pl.norririo.library.globalSearchUiLibrary.DefaultQueryLabelView

class FindRoutePanelViewDescription(
    val stateMap: Map<Int, SearchLabelState>
) {
    companion object {
        fun from(
            dataDescription: FindRoutePanelDataDescription,
            labels: List<DefaultQueryLabelView>,
        ): FindRoutePanelViewDescription {
            // Throws if no label has the tag, so labels must include "start" and "end".
            fun labelFor(tag: String) = labels.find { it.tag == tag }!!
            // Start and end get fromDetails = true even when no result is set.
            val start = dataDescription.startResult?.let {
                SearchLabelState(
                    searchResult = it,
                    selectionOnMap = null,
                    fromDetails = true
                )
            } ?: SearchLabelState(
                searchResult = null,
                selectionOnMap = null,
                fromDetails = true
            )
            val end = dataDescription.endResult?.let {
                SearchLabelState(
                    searchResult = it,
                    selectionOnMap = null,
                    fromDetails = true
                )
            } ?: SearchLabelState(
                searchResult = null,
                selectionOnMap = null,
                fromDetails = true
            )
            val additionalStates = dataDescription.additionalResults.map {
                SearchLabelState(
                    searchResult = it,
                    selectionOnMap = null,
                    fromDetails = true,
                )
            }
            val otherLabels = labels.filter { it.tag != "start" && it.tag != "end" }

            // Results pair with non-start/end labels by position. E.g. 3 labels, 1 result: first
            // gets it, two get empty states.
            val mappedOtherLabels = otherLabels.mapIndexed { i, it ->
                val state = if (additionalStates.indices.contains(i)) additionalStates[i] else {
                    // Labels beyond the results get empty states with fromDetails = false; results
                    // beyond the labels are dropped.
                    SearchLabelState(
                        searchResult = null,
                        selectionOnMap = null,
                        fromDetails = false
                    )
                }

                it.id to state
            }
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
