/*
 * Defines the closed set of events the POI marker map reacts to. Each variant carries only the
 * data its handler needs. The click variants pair the tapped item or map point with its Marker.
 */
package pl.norririo.treespot.componentMap.cumulativeMapEngine.nativeTrailNetwork.poiMarkers

import pl.norririo.map_engine.marker.Marker
import pl.norririo.treespot.componentMap.cumulative.map.mapPoint.MapPoint
import pl.norririo.treespot.componentMap.cumulative.map.mapPoint.MapPointAction
import pl.norririo.treespot.componentMap.cumulativeMapEngine.MapEvent
import pl.norririo.treespot.guideCommon.item.BasePositionableItem

/**
 * Because the class is sealed, a when over these events can cover every case without an else
 * branch.
 */
sealed class PoiMarkersEvent : MapEvent {

    class PoisLoaded(
        val pois: List<BasePositionableItem>
    ) : PoiMarkersEvent()

    class GuideItemClicked(
        val item: BasePositionableItem,
        val marker: Marker
    ) : PoiMarkersEvent()

    class MapPointClicked(
        val mapPoint: MapPoint,
        val marker: Marker
    ) : PoiMarkersEvent()

    class MapActionSelected(
        val mapPointAction: MapPointAction
    ) : PoiMarkersEvent()
}
