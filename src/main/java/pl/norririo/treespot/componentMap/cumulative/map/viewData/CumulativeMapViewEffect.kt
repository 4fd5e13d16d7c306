/*
 * Defines map events for the map engine: a singleton signalling that navigation started, and a
 * camera move that carries a position update.
 */
package pl.norririo.treespot.componentMap.cumulative.map.viewData

import pl.norririo.map_engine.cameraUpdate.CameraPositionUpdate
import pl.norririo.treespot.componentMap.cumulativeMapEngine.MapEvent

sealed class CumulativeMapViewEffect : MapEvent {
    object NavigationStarted : CumulativeMapViewEffect()
    class MoveToPosition(val cameraPositionType: CameraPositionUpdate) : CumulativeMapViewEffect()
}
