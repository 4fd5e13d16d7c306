/*
 * Immutable snapshot of the place detail screen. The defaults describe the state before any load:
 * no place, all flags false and no distance.
 */
package pl.norririo.treespot.guideModel.place.detail

import pl.norririo.library.units.distance.Distance
import pl.norririo.treespot.guideCommon.place.PlaceDetail

data class PlaceDetailViewState(
    val placeDetail: PlaceDetail? = null,
    val showSuccess: Boolean = false,
    val showError: Boolean = false,
    val showLoading: Boolean = false,
    val showRelatedTrips: Boolean = false,
    val reloadMultimedia: Boolean = false,
    val distanceFromUser: Distance? = null
)
