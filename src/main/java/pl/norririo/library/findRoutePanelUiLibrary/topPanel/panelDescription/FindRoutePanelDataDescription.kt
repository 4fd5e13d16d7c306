/*
 * Describes a route as an optional start result, a list of additional results and an optional end
 * result, all empty by default.
 */
package pl.norririo.library.findRoutePanelUiLibrary.topPanel.panelDescription

import kotlinx.serialization.Serializable
import pl.norririo.library.findRoutePanelUiLibrary.result.SearchNavigationResult

/**
 * Because every property has a default, an empty description can be built, and decoding accepts
 * input that omits any field.
 */
@Serializable
data class FindRoutePanelDataDescription(
    val startResult: SearchNavigationResult? = null,
    val additionalResults: List<SearchNavigationResult> = emptyList(),
    val endResult: SearchNavigationResult? = null
)
