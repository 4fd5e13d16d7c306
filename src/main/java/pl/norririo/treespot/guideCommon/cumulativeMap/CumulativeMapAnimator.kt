/*
 * Declares camera decisions for three moments: the map starting, points loading and segments
 * loading.
 */
package pl.norririo.treespot.guideCommon.cumulativeMap

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.map_engine.cameraUpdate.CameraPositionUpdate
import pl.norririo.treespot.coretreespotbridge.map.MapSegment

/**
 * Decides where the cumulative map's camera goes as the map starts and its content loads; null
 * leaves the camera where it is.
 */
interface CumulativeMapAnimator {
    /**
     * Each hook returns a single update or null, and the caller applies whatever is returned.
     */
    fun onMapStarted(): CameraPositionUpdate?
    fun onPoisLoaded(pois: List<LatLngAlt>): CameraPositionUpdate?
    fun onSegmentsLoaded(segments: List<MapSegment>): CameraPositionUpdate?
}
