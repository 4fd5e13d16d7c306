/*
 * Receives segment loads, camera moves and gesture starts from the map. Segment loads and camera
 * moves become state results, while a gesture start becomes a one-off event.
 */
package pl.norririo.treespot.componentMap.cumulativeMapEngine.nativeTrailNetwork.trailNetwork

import androidx.lifecycle.LifecycleOwner
import pl.norririo.library.latLngAlt.bounds.MapBounds
import pl.norririo.treespot.componentMap.cumulativeMapEngine.nativeTrailNetwork.baseWidget.StateWidgetModel
import pl.norririo.treespot.guideCommon.segment.StyledSegment

class TrailNetworkWidgetViewModel(lifecycleOwner: LifecycleOwner) :
    StateWidgetModel<TrailNetworkState, TrailNetworkResult, TrailNetworkEvent>(TrailNetworkState(), lifecycleOwner) {

    fun segmentsLoaded(segments: List<StyledSegment>) {
        sendResult(TrailNetworkResult.SegmentsLoaded(segments))
    }

    fun mapMoved(zoom: Double, bounds: MapBounds) {
        // Zoom arrives as a Double and is stored as a Float, so 14.123456789 becomes about
        // 14.123457.
        sendResult(TrailNetworkResult.MapMoved(zoom.toFloat(), bounds))
    }

    fun userGestureStarted() {
        sendEvent(TrailNetworkEvent.UserGestureStarted)
    }

}
