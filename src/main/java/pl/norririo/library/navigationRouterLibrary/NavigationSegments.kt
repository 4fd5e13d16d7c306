/*
 * Finds a walking path over a network of segments joined by nodes. The start and destination are
 * snapped to their nearest points on the network, and the segment closest to each is chosen. When
 * both land on the same segment, the route is cut straight out of that segment's point list.
 * Otherwise both segments are split at the snapped points, and a shortest-distance search runs
 * between the new nodes. The resulting node chain is then expanded back into segment points. The
 * search keeps its state (distance, previous, type) on the shared node objects, so it resets them
 * before and after each run.
 */
package pl.norririo.library.navigationRouterLibrary

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.navigationRouterLibrary.navigationModel.NavigationNode
import pl.norririo.library.navigationRouterLibrary.navigationModel.NavigationPoint
import pl.norririo.library.navigationRouterLibrary.navigationModel.NavigationPointType
import pl.norririo.library.navigationRouterLibrary.navigationModel.NavigationSegment
import pl.norririo.library.navigationRouterLibrary.navigationModel.NodeType
import pl.norririo.library.units.distance.meters

class NavigationSegments(private val segments: List<NavigationSegment>) {

    fun findRoute(start: LatLng, destination: LatLng): NavigationRoute? {
        // The node set is collected before any segment is split, and it is what clearNodes resets;
        // null entries from absent middle nodes are filtered out later.
        val nodes = HashSet<NavigationNode?>()
        segments.forEach {
            nodes.add(it.startNode)
            nodes.add(it.endNode)
            nodes.add(it.middleNode)
        }
        val pointStart = NavigationSegment.findNearestPoint(start, segments)
        val pointEnd = NavigationSegment.findNearestPoint(destination, segments)
        val segmentStart = segmentClosestToLocation(pointStart)
        val segmentEnd = segmentClosestToLocation(pointEnd)
        segmentStart.middleNode = null
        segmentEnd.middleNode = null
        // Segments are compared by id rather than by reference.
        if (segmentStart.id == segmentEnd.id) {
            return findRouteInTheSameSegment(segmentStart, pointStart, pointEnd)
        }
        val startNode = segmentStart.splitInPoint(pointStart)
        val endNode = segmentEnd.splitInPoint(pointEnd)
        val routeFromNodeToNode = findRouteFromNodeToNode(nodes.filterNotNull(), startNode, endNode)
        segmentStart.middleNode = null
        segmentEnd.middleNode = null

        return routeFromNodeToNode
    }

    private fun findRouteFromNodeToNode(
        nodes: List<NavigationNode>,
        start: NavigationNode,
        destination: NavigationNode
    ): NavigationRoute? {
        // Nodes carry results from earlier searches, so every node is reset to an unreached,
        // normal state before the start and finish are marked.
        clearNodes(nodes)
        start.distance = 0.0
        start.type = NodeType.START
        destination.distance = Double.MAX_VALUE
        destination.type = NodeType.FINISH
        val toVisit = ArrayList<NavigationNode>()
        toVisit.add(start)
        var endNum = 0
        while (toVisit.size > 0) {
            var nearestNode: NavigationNode? = null
            // Picks the pending node with the smallest distance by a linear scan of the list.
            toVisit.forEach {
                if (nearestNode == null || it.distance < nearestNode!!.distance) {
                    nearestNode = it
                }
            }
            nearestNode?.let { nearest ->
                toVisit.remove(nearest)
                nearest.segments.forEach { segment ->
                    if (segment.hidden) return@forEach
                    // A segment with no node on the far side yields null and is skipped.
                    val neighbour = segment.oppositeTo(nearest.id)
                    neighbour?.let {
                        val distance = nearest.distance + segment.weightFromNode(nearest)
                        if(neighbour.type == NodeType.FINISH){
                            println("END nei. distance $distance < neighbour Distance ${neighbour.distance} ")

                        }
                        if (distance < neighbour.distance) {
                            if(neighbour.type == NodeType.FINISH){
                                println("END chaning prev from ${neighbour.previous?.id} to ${nearest.id}")
                            }
                            neighbour.distance = distance
                            neighbour.previous = nearest
                            // Only NORMAL nodes are queued, so the start and finish are never
                            // expanded. Reaching the finish is counted instead.
                            if (neighbour.type == NodeType.NORMAL && !toVisit.contains(neighbour)) {
                                toVisit.add(neighbour)
                            }
                        }
                        if (endNum == 1) {
                            printPath(destination)
                        }
                        if (neighbour.type == NodeType.FINISH) {
                            endNum++
                            printPath(destination)
                        }
                    }
                }
            }
            // The search stops once the finish has been reached as many times as it has segments,
            // or when no node is left to expand.
            if (endNum == destination.segments.size) {
                break
            }
        }
        if (endNum > 0) {
            toVisit.clear()
            // Walking previous links from the finish fills the list in reverse, so index 0 is the
            // finish and the last index is the start.
            var node: NavigationNode? = destination
            while (node != null) {
                toVisit.add(node)
                node = node.previous
            }
            val route: ArrayList<NavigationPoint> = ArrayList()
            // Each step turns one link of the chain into the points of the segment joining the two
            // nodes. For the chain start→A→finish, the list is [finish, A, start]. At i=2 the
            // points run from start to A, lose their last point, and the first point stays
            // unmarked. At i=1 the points run from A to finish, keep all their points, and their
            // first point becomes CROSS.
            for (i in toVisit.size - 1 downTo 1) {
                val startPack = toVisit[i]
                val endPack = toVisit[i - 1]
                val segment = startPack.segmentToNode(endPack)
                segment?.let {
                    val points = ArrayList(pointsFromNodeToNode(segment, startPack))
                    if (i > 1) {
                        if (points.size > 1) {
                            // The last point of every segment except the final one is dropped,
                            // because the next segment begins at that same node.
                            points.removeAt(points.size - 1)
                        }
                    }
                    if (i < toVisit.size - 1) {
                        points.first().type = NavigationPointType.CROSS
                    }
                    route.addAll(points)
                }
            }
            // Clearing again leaves no search state on the shared nodes for the next caller.
            clearNodes(nodes)
            if (route.isNotEmpty()) {
                return NavigationRoute(route)
            }
        }
        return null
    }

    /**
     * Writes the chain from the finish back to the start to standard output, listing only NORMAL
     * nodes with their distances.
     */
    private fun printPath(destination: NavigationNode) {
        val pathString = StringBuilder()
        pathString.append("End -> ")
        var node: NavigationNode? = destination
        while (node != null) {
            if (node.type == NodeType.NORMAL) {
                pathString.append("${node.id} (${node.distance}) -> ")
            }
            node = node.previous
        }
        pathString.append("Start")
        println("DPath $pathString")
    }

    private fun clearNodes(nodes: List<NavigationNode>) {
        nodes.forEach {
            it.distance = Double.MAX_VALUE
            it.previous = null
            it.type = NodeType.NORMAL
        }
    }

    /**
     * Both ends are routed along the single segment closest to the start, even when the
     * destination lies nearer another segment.
     */
    fun findRouteInTrip(start: LatLngAlt, destination: LatLngAlt): NavigationRoute {
        val segment = segmentClosestToLocation(start)
        return findRouteInTheSameSegment(segment, start, destination)
    }

    private fun findRouteInTheSameSegment(
        segment: NavigationSegment,
        start: LatLngAlt,
        destination: LatLngAlt
    ): NavigationRoute {
        // Each index names a sub-segment between points[index-1] and points[index]. The index must
        // therefore be at least 1, and each end is projected onto its own sub-segment.
        var middleIndex = segment.closestSubSegmentIndexToPoint(start)
        var middleIndexEnd = segment.closestSubSegmentIndexToPoint(destination)
        val pointStart = start.closestPointBetween(
            segment.points[middleIndex],
            segment.points[middleIndex - 1]
        )
        val pointEnd = destination.closestPointBetween(
            segment.points[middleIndexEnd],
            segment.points[middleIndexEnd - 1]
        )
        val points = ArrayList<NavigationPoint>()
        points.add(NavigationPoint(pointStart.latitude, pointStart.longitude))
        // When both ends fall in the same sub-segment, the route is just the two projected points.
        if (middleIndexEnd == middleIndex) {
            points.add(NavigationPoint(LatLngAlt.create(pointEnd.latitude, pointEnd.longitude)))
            return NavigationRoute(points)
        }
        // The index on the far side is shifted so the walk covers only the vertices strictly
        // between the two projections. For example, with the start in sub-segment 2 and the end in
        // sub-segment 5, the end index becomes 4 and points 2, 3 and 4 are added. Going the other
        // way, from 5 to 2, the start index becomes 4 and points 4, 3 and 2 are added.
        if (middleIndexEnd > middleIndex) {
            middleIndexEnd--
        } else {
            middleIndex--
        }
        var i = middleIndex
        while (i != middleIndexEnd) {
            points.add(segment.points[i])
            i = if (middleIndex < middleIndexEnd) {
                i + 1
            } else {
                i - 1
            }
        }
        points.add(segment.points[middleIndexEnd])
        points.add(NavigationPoint(LatLngAlt.create(pointEnd.latitude, pointEnd.longitude)))
        return NavigationRoute(points)
    }

    private fun segmentClosestToLocation(location: LatLngAlt): NavigationSegment {
        // A negative distance marks that nothing has been chosen yet, so the first segment is
        // always taken. On a tie, the earlier segment is kept. An empty list throws
        // IndexOutOfBoundsException at the return.
        var distance = (-1.0).meters
        var index = 0
        var segmentIndex = 0
        segments.forEach {
            val distanceToSegment = it.distanceToPoint(location)
            if (distanceToSegment < distance || distance < 0.meters) {
                distance = distanceToSegment
                index = segmentIndex
            }
            segmentIndex++
        }
        return segments[index]
    }

    private fun pointsFromNodeToNode(
        segment: NavigationSegment,
        start: NavigationNode
    ): List<NavigationPoint> {
        // Segment points are stored from startNode to endNode, so they are reversed when the walk
        // leaves from the other end.
        return if (segment.startNode?.id == start.id) {
            segment.points
        } else {
            segment.points.reversed()
        }
    }
}
