/*
 * A graph node that knows its attached segments and carries per-run Dijkstra state in distance and
 * previous; segmentToNode picks the segment used to step between two nodes.
 */
package pl.norririo.treespot.coretreespotbridge.router.node

import pl.norririo.library.baseEntity.Entity
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.treespot.coretreespotbridge.router.segment.RouteSegment

class RouteNode(
    var position: LatLng? = null,
    var elevation: Double = 0.0,
    override val id: Int
): Entity(id) {

    val segments = ArrayList<RouteSegment>()
    //Dijkstra
    var distance: Double = 0.0 // distance from the source
    var previous: RouteNode? = null //previous node
    var type: RouteNodeType = RouteNodeType.ERROR

    /**
     * Returns the lowest-weight visible segment joining this node to the given one from either
     * end; for weights 5 then 3 it yields the 3, and on a tie it keeps the first found.
     */
    fun segmentToNode(node: RouteNode): RouteSegment? {
        var minimumSegment: RouteSegment? = null
        segments.forEach { segment ->
            if(!segment.hidden) {
                if (segment.middleNode != null && node.type == segment.middleNode!!.type)
                    // This return leaves segmentToNode itself, so a matching middle node's segment
                    // back to this node wins over any lighter segment.
                    return segment.middleNode!!.segmentToNode(this)
                when {
                    segment.endNode?.id == node.id -> if(minimumSegment == null || segment.weight < minimumSegment!!.weight) {
                        minimumSegment = segment
                    }
                    segment.startNode?.id == node.id -> if(minimumSegment == null || segment.weight < minimumSegment!!.weight) {
                        minimumSegment = segment
                    }
                }
            }
        }
        return minimumSegment
    }

}
