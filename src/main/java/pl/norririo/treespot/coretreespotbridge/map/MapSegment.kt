/*
 * northEast and southWest are nullable, so callers must handle a segment without bounds;
 * firstPoint and lastPoint are never null.
 */
package pl.norririo.treespot.coretreespotbridge.map

import pl.norririo.library.latLngAlt.LatLng

/**
 * A drawable part of a route: its points and the bounds they span.
 */
interface MapSegment {
    val id: Int
    val northEast: LatLng?
    val southWest: LatLng?
    val zoom: Int
    val points: List<MapPoint>
    val firstPoint: MapPoint
    val lastPoint: MapPoint

    fun intersectsCoordinateRegion(): Boolean
}
