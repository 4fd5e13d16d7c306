/*
 * Graph vertex identified by id alone, holding its segments plus mutable distance, previous-node
 * and type fields. segmentToNode finds the cheapest visible segment linking it to another node,
 * and goes through a split segment's middle node when that node's type matches the target's.
 */
package pl.norririo.library.navigationRouterLibrary.navigationModel

import pl.norririo.library.latLngAlt.LatLngAlt

class NavigationNode(val id: Int, val position: LatLngAlt) {
    var distance = 0.0
    var previous: NavigationNode? = null
    var type = NodeType.ERROR
    val segments = arrayListOf<NavigationSegment>()
    /**
     * Hidden segments are ignored. Among direct matches the lowest weight wins, and on equal
     * weights the first one in the list is kept. Returns null when nothing links the two nodes.
     */
    fun segmentToNode(node: NavigationNode): NavigationSegment? {
        var minSegment: NavigationSegment? = null
        for (segment in segments) {
            if (segment.hidden) {
                continue
            }
            // a split segment is resolved through its middle node
            else if (segment.middleNode != null && node.type == segment.middleNode!!.type) {
                return segment.middleNode!!.segmentToNode(this)
            }
            else if (segment.endNode?.id == node.id) {
                if (minSegment == null || segment.weight < minSegment.weight) {
                    minSegment = segment
                }
            }
            else if (segment.startNode?.id == node.id) {
                if (minSegment == null || segment.weight < minSegment.weight) {
                    minSegment = segment
                }
            }
        }
        return minSegment
    }

    override fun equals(other: Any?): Boolean {
        return when (other) {
            is NavigationNode -> {
                id == other.id
            }
            else -> false
        }
    }

    override fun hashCode(): Int {
        return id
    }
}
