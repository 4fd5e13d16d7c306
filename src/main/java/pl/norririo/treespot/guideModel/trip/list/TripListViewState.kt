/*
 * A trip list screen's state; the defaults show loading and no trips, before the first load.
 */
package pl.norririo.treespot.guideModel.trip.list

import pl.norririo.treespot.guideCommon.trip.Trip

data class TripListViewState(
    val showSuccess: Boolean = false,
    val showError: Boolean = false,
    val showLoading: Boolean = true,
    val trips: List<Trip> = emptyList()
)
