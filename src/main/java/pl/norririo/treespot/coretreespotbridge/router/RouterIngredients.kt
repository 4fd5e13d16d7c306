package pl.norririo.treespot.coretreespotbridge.router

import pl.norririo.treespot.coretreespotbridge.router.node.RouteNode
import pl.norririo.treespot.coretreespotbridge.router.point.RoutePoint
import pl.norririo.treespot.coretreespotbridge.router.segment.IdSegmentStyle
import pl.norririo.treespot.coretreespotbridge.router.segment.RouteSegment

/**
 * Everything a [NavigationRouter] is built from, as loaded from the database.
 */
class RouterIngredients(
    val routePoints: List<RoutePoint>,
    val routeNodes: List<RouteNode>,
    val routeSegments: List<RouteSegment>,
    val styleMap: Map<Int, List<IdSegmentStyle>>
)
