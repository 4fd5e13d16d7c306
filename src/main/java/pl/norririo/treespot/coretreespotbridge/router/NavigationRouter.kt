package pl.norririo.treespot.coretreespotbridge.router

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.treespot.coretreespotbridge.router.node.RouteNode
import pl.norririo.treespot.coretreespotbridge.router.segment.SegmentStylesMap

/**
 * Passes false for bounds because points are attached only in this init, which runs after Router's
 * init; bounds built then would see empty segments, so this init sets them.
 */
class NavigationRouter(
    ingredients: RouterIngredients
): Router(ingredients.routeSegments, false) {

    override val nodes: List<RouteNode> = ingredients.routeNodes
    override val styleMap: SegmentStylesMap = SegmentStylesMap(ingredients.styleMap)

    init {
        // Nodes with duplicate ids collapse to the last one; segments naming an unknown node keep
        // a null endpoint.
        val nodeMap = nodes.associateBy { it.id }
        //fill segment with Points
        ingredients.routePoints.forEach { point ->
            segmentMap[point.segmentId]?.internalPoints?.add(point)
        }
        //fill Nodes with Segments
        allSegments.forEach { segment ->
            val currentStartNode = nodeMap[segment.startNodeId]
            val currentEndNode = nodeMap[segment.endNodeId]
            // Points whose segmentId matches no segment are dropped silently.
            segment.currentPoints = segment.internalPoints
            // Bounds now that the points are in: a tapped trail is looked up by them
            segment.internalPoints.takeIf { it.isNotEmpty() }?.let { points ->
                segment.southWest = LatLng.create(points.minOf { it.latitude }, points.minOf { it.longitude })
                segment.northEast = LatLng.create(points.maxOf { it.latitude }, points.maxOf { it.longitude })
            }
            currentStartNode?.segments?.add(segment)
            currentEndNode?.segments?.add(segment)
            segment.startNode = currentStartNode
            segment.endNode = currentEndNode
        }
    }

}
