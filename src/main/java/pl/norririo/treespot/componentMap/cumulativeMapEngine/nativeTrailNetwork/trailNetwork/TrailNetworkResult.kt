/*
 * Results that turn map input into new trail network state. Each one copies the previous state and
 * replaces only its own fields.
 */
package pl.norririo.treespot.componentMap.cumulativeMapEngine.nativeTrailNetwork.trailNetwork

import pl.norririo.library.latLngAlt.bounds.MapBounds
import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.treespot.guideCommon.segment.StyledSegment

sealed class TrailNetworkResult : ViewResult<TrailNetworkState> {

    class SegmentsLoaded(val segments: List<StyledSegment>) : TrailNetworkResult() {
        override fun toViewState(lastState: TrailNetworkState): TrailNetworkState {
            return lastState.copy(
                segments = segments,
            )
        }
    }

    /**
     * Zoom and bounds are written in the same copy, so this result never pairs a new zoom with old
     * bounds. Segments are kept as they were.
     */
    class MapMoved(val zoom: Float, val bounds: MapBounds) : TrailNetworkResult() {
        override fun toViewState(lastState: TrailNetworkState): TrailNetworkState {
            return lastState.copy(projectionZoom = zoom, bounds = bounds)
        }
    }

}
