/*
 * Holds the saved routes screen state, which starts as loading with no trips.
 */
package pl.norririo.treespot.savedTrips

import pl.norririo.treespot.commonModel.model.RouteInformation

/**
 * showEmpty is computed from trips only at construction, so copy with new trips keeps the old
 * showEmpty unless it is passed too.
 */
data class SavedRoutesViewState(
        val showSuccess: Boolean = false,
        val showError: Boolean = false,
        val showLoading: Boolean = true,
        val trips: List<RouteInformation> = emptyList(),
        val showEmpty: Boolean = trips.isEmpty()
)
