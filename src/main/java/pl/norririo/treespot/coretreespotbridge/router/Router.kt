/*
 * Indexes route segments by id and, unless told not to, sets each segment's north-east and
 * south-west corners from its points during construction; subclasses override the empty node list
 * and style map.
 */
package pl.norririo.treespot.coretreespotbridge.router

import com.google.android.gms.maps.model.LatLngBounds
import pl.norririo.library.android_utils_library.location.toLatLng
import pl.norririo.treespot.coretreespotbridge.router.node.RouteNode
import pl.norririo.treespot.coretreespotbridge.router.segment.RouteSegment
import pl.norririo.treespot.coretreespotbridge.router.segment.SegmentStylesMap

open class Router(
    val allSegments: List<RouteSegment>,
    calculateBounds: Boolean = true
) {

    open val nodes: List<RouteNode> = emptyList()
    val segmentMap = HashMap<Int, RouteSegment>()
    open val styleMap: SegmentStylesMap = SegmentStylesMap(emptyMap())

    init {
        // A later segment with a repeated id replaces the earlier one in the map, while
        // allSegments keeps both.
        allSegments.map { segmentMap.put(it.id, it) }

        if (calculateBounds) {
            // Each segment needs at least one point here, since building bounds from an empty
            // builder throws.
            allSegments.forEach { segment ->
                LatLngBounds.Builder().let { boundsBuilder ->
                    segment.internalPoints.forEach { point ->
                        boundsBuilder.include(point.latLong)
                    }
                    boundsBuilder.build()
                }.let {
                    segment.northEast = it.northeast.toLatLng()
                    segment.southWest = it.southwest.toLatLng()
                }
            }
        }
    }

}
