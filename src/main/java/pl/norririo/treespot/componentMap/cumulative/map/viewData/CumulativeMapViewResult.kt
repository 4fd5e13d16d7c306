/*
 * Reducer steps for the cumulative map screen: each result copies the previous state and replaces
 * exactly one field, so the fields it does not touch survive. Selecting a trip sets the trace and
 * deselecting clears it, while the map point and the landmark list are set or cleared the same
 * way.
 */
package pl.norririo.treespot.componentMap.cumulative.map.viewData

import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.library.navigationEngine.landmark.Landmark
import pl.norririo.treespot.commonModel.model.RouteTrace
import pl.norririo.treespot.componentMap.cumulative.map.mapPoint.MapPoint

internal sealed class CumulativeMapViewResult : ViewResult<CumulativeMapViewState> {
    class OnTripSelected(private val trace: RouteTrace) : CumulativeMapViewResult() {
        override fun toViewState(lastState: CumulativeMapViewState): CumulativeMapViewState {
            return lastState.copy(trace = trace)
        }
    }

    object OnTripDeselected : CumulativeMapViewResult() {
        override fun toViewState(lastState: CumulativeMapViewState): CumulativeMapViewState {
            return lastState.copy(
                trace = null
            )
        }
    }

    class MapPointSelected(private val mapPoint: MapPoint) : CumulativeMapViewResult() {
        override fun toViewState(lastState: CumulativeMapViewState): CumulativeMapViewState {
            return lastState.copy(mapPoint = mapPoint)
        }
    }

    /**
     * Replaces the whole landmark list rather than appending to it; for example, applying [a] to a
     * state holding [b] leaves only [a].
     */
    class LandmarksAdded(val landmarks: List<Landmark>) : CumulativeMapViewResult() {
        override fun toViewState(lastState: CumulativeMapViewState): CumulativeMapViewState {
            return lastState.copy(landmarks = landmarks)
        }
    }

    /**
     * Clearing mapPoint leaves trace and landmarks as they were.
     */
    object MapPointRemoved : CumulativeMapViewResult() {
        override fun toViewState(lastState: CumulativeMapViewState): CumulativeMapViewState {
            return lastState.copy(mapPoint = null)
        }
    }
}
