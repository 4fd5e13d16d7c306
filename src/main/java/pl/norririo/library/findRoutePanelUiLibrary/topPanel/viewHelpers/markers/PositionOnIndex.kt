package pl.norririo.library.findRoutePanelUiLibrary.topPanel.viewHelpers.markers

import pl.norririo.library.latLngAlt.LatLng

/**
 * A visible label's number among the visible labels and the position of its result, null when the
 * label has no positioned result yet.
 */
data class PositionOnIndex(
    val index: Int,
    val selectedResultPosition: LatLng?
)
