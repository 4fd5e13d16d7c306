/*
 * Trip list results are folded into TripListViewState; a load replaces the trips and switches the
 * screen to success.
 */
package pl.norririo.treespot.guideModel.trip.list

import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.treespot.guideCommon.trip.Trip

sealed class TripListViewResult : ViewResult<TripListViewState> {

    /**
     * The places parameter holds the loaded trips. An empty list still shows success, not error.
     */
    class TripsLoaded(val places: List<Trip>) : TripListViewResult() {

        override fun toViewState(lastState: TripListViewState): TripListViewState {
            return lastState.copy(
                showSuccess = true,
                showError = false,
                showLoading = false,
                trips = places
            )
        }
    }
}
