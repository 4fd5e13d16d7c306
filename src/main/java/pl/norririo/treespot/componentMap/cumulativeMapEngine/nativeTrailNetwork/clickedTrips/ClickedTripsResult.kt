/*
 * Turn the outcome of a map tap into the next state: new trips replace the stored ones, and
 * removal sets them to null so the widget hides its cloud.
 */
package pl.norririo.treespot.componentMap.cumulativeMapEngine.nativeTrailNetwork.clickedTrips

import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.treespot.guideCommon.trip.ClickedTrips

sealed class ClickedTripsResult : ViewResult<ClickedTripsState> {
    class NewClickedTrips(val clickedTrips: ClickedTrips) : ClickedTripsResult() {
        override fun toViewState(lastState: ClickedTripsState): ClickedTripsState {
            // The first parameter of copy is clickedTrips, so this positional argument replaces
            // it.
            return lastState.copy(clickedTrips)
        }
    }

    object RemovedClickedTrips : ClickedTripsResult() {
        override fun toViewState(lastState: ClickedTripsState): ClickedTripsState {
            return lastState.copy(clickedTrips = null)
        }
    }
}
