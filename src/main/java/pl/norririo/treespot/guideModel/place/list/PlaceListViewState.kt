/*
 * Place list screen state; it starts in loading with no places until a result replaces it.
 */
package pl.norririo.treespot.guideModel.place.list

import pl.norririo.treespot.guideCommon.place.Place

data class PlaceListViewState(
    val showSuccess: Boolean = false,
    val showError: Boolean = false,
    val showLoading: Boolean = true,
    val places: List<Place> = emptyList()
)
