/*
 * Results that the saved routes screen reduces into its view state. Each one clears the other
 * status flags, so only one of loading, error or success is set.
 */
package pl.norririo.treespot.savedTrips

import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.treespot.commonModel.model.RouteInformation

sealed class SavedRoutesViewResult : ViewResult<SavedRoutesViewState> {
    object Loading : SavedRoutesViewResult() {
        /**
         * Copies the last state, so trips already shown stay visible while loading.
         */
        override fun toViewState(lastState: SavedRoutesViewState) =
            lastState.copy(showLoading = true, showError = false, showSuccess = false)
    }

    // A new state, so showEmpty follows the loaded list
    class TripsLoaded(private val trips: List<RouteInformation>) : SavedRoutesViewResult() {
        override fun toViewState(lastState: SavedRoutesViewState) =
            SavedRoutesViewState(showSuccess = true, showLoading = false, trips = trips)
    }

    object Error : SavedRoutesViewResult() {
        /**
         * Keeps the last trip list; only the flags change.
         */
        override fun toViewState(lastState: SavedRoutesViewState) =
            lastState.copy(showError = true, showLoading = false, showSuccess = false)
    }
}
