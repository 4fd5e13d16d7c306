package pl.norririo.treespot.componentMap.cumulativeMapEngine.nativeTrailNetwork.trailNetwork.segment

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.bounds.MapBounds
import pl.norririo.map_engine.polyline.Polyline
import pl.norririo.treespot.coretreespotbridge.map.MapPoint
import pl.norririo.treespot.coretreespotbridge.map.MapSegment
import pl.norririo.treespot.guideCommon.segment.SegmentIdentifier

/**
 * Delegates every MapSegment member to mapSegment while also carrying the polylines drawn for it.
 */
class TrailNetworkSegment(
    val segmentId: SegmentIdentifier,
    val mapSegment: MapSegment,
    val polylines: List<Polyline>
) : MapSegment by mapSegment {
    /**
     * Equality and hashing use only segmentId, so two instances with different map data or
     * polylines are the same key in sets and maps.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TrailNetworkSegment

        if (segmentId != other.segmentId) return false

        return true
    }

    override fun hashCode(): Int {
        return segmentId.hashCode()
    }
}

/**
 * A segment is in bounds when its box overlaps the visible region, so a segment crossing the edge
 * of the screen is still drawn; without a box, when any of its points lies inside.
 */
fun MapSegment.isInBounds(bounds: MapBounds): Boolean {
    val northEast: LatLng = northEast ?: return points.any { point: MapPoint -> bounds.isInBounds(point) }
    val southWest: LatLng = southWest ?: return points.any { point: MapPoint -> bounds.isInBounds(point) }
    return southWest.latitude <= bounds.northEastLatLngAlt.latitude &&
            northEast.latitude >= bounds.southWestLatLngAlt.latitude &&
            southWest.longitude <= bounds.northEastLatLngAlt.longitude &&
            northEast.longitude >= bounds.southWestLatLngAlt.longitude
}
