/*
 * Weighted edge between two nodes with its polyline, plus the geometry to locate a position on it
 * and cut it there. splitInPoint finds the nearest stretch of the polyline, places a centre node
 * on it and stores that node as middleNode. The centre node's own segments are the two halves,
 * weighted by their share of the length. Once middleNode is set, weightFromNode and oppositeTo
 * answer through the centre node instead of the endpoints. Equality and hashing rest on id alone.
 */
package pl.norririo.library.navigationRouterLibrary.navigationModel

import pl.norririo.library.latLngAlt.BaseLatLngAlt
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.distance.meters

data class NavigationSegment(
    val id: Int,
    val startNode: NavigationNode,
    val endNode: NavigationNode,
    val points: List<NavigationPoint>,
    val weight: Double
) {
    var hidden = false
    var middleNode: NavigationNode? = null

    fun weightFromNode(node: NavigationNode): Double {
        if (middleNode == null) {
            return weight
        }
        else {
            // After a split this is the weight of the half that touches node; the !! throws if
            // neither half does.
            return middleNode?.segmentToNode(node)?.weight!!
        }
    }

    fun oppositeTo(nodeId: Int): NavigationNode? {
        // Once split, the far side is always the centre node, except when asked from the centre
        // itself, which gives null. An id that matches neither end also gives null.
        if (middleNode != null) {
            return if (middleNode?.id == nodeId) null else middleNode
        }
        if (startNode.id == nodeId) {
            return endNode
        }
        if (endNode.id == nodeId) {
            return startNode
        }
        return null
    }

    fun distanceToPoint(point: LatLngAlt): Distance {
        // With no closest point found the result is 0 meters, and the nearest point loses its
        // altitude before measuring.
        return closestPoint(point)?.distanceToPoint(point) ?: 0.meters
    }

    private fun closestPoint(point: LatLngAlt) : LatLngAlt? {
        return point.closestPointTo(points)?.point?.let {
            LatLngAlt.create(it.latitude, it.longitude)
        }
    }

    // returns the index of the end point of the closest sub-segment
    fun closestSubSegmentIndexToPoint(point: LatLngAlt): Int {
        // A negative distance marks that no stretch has been measured yet. Each point is paired
        // with the one before it, and a strict comparison keeps the first of equally close
        // stretches. With fewer than two points the result stays 0.
        var closestDistance: Distance = (-1.0).meters
        var previousPoint: NavigationPoint? = null
        var closestSubSegmentIndex = 0
        points.withIndex().forEach {
            previousPoint?.let { prev ->
                val currentDistance = point.distanceToPointBetween(it.value, prev)
                if (currentDistance < closestDistance || closestDistance < 0.meters) {
                    closestDistance = currentDistance
                    closestSubSegmentIndex = it.index
                }
            }
            previousPoint = it.value
        }
        return closestSubSegmentIndex
    }

    fun splitInPoint(point: LatLngAlt) : NavigationNode {
        val startId = -1
        val endId = -2
        val closestSegmentIndex = closestSubSegmentIndexToPoint( point)
        // The centre lies between points[i-1] and points[i], where i is the end index of the
        // closest stretch.
        val centre = point.closestPointBetween(points[closestSegmentIndex], points[closestSegmentIndex - 1])
        val centrePosition = LatLngAlt.create(centre.latitude, centre.longitude)
        val centerNode = NavigationNode(startId, centrePosition)
        this.middleNode = centerNode
        val startSegmentAssembler = NavigationSegmentAssembler(startId)
        val endSegmentAssembler = NavigationSegmentAssembler(endId)
        startSegmentAssembler.startNode = this.startNode
        startSegmentAssembler.endNode = centerNode
        endSegmentAssembler.startNode = centerNode
        endSegmentAssembler.endNode = this.endNode
        val centrePoint = NavigationPoint(centrePosition)
        // The end half gets the centre before calculateWeights appends points from i on. The start
        // half gets it after the points before i. This order makes each half run from its start
        // node to its end node.
        endSegmentAssembler.points.add(centrePoint)
        val weights = calculateWeights(closestSegmentIndex, startSegmentAssembler, endSegmentAssembler, centrePosition)
        val startWeight = weights.first
        val endWeight = weights.second
        startSegmentAssembler.points.add(centrePoint)
        // Example: stretches AB=100, BC=200 and CD=100, with a centre 50 from B, give i=2, a start
        // length of 150 and an end length of 250. A weight of 80 then splits into 30 and 50.
        val multipliers = calculateMultipliers(startWeight, endWeight)
        startSegmentAssembler.weight = weight * multipliers.first
        endSegmentAssembler.weight = weight * multipliers.second
        // The halves hang only on the centre node; the segment lists of the original endpoints are
        // not changed.
        centerNode.segments.add(startSegmentAssembler.assembly())
        centerNode.segments.add(endSegmentAssembler.assembly())
        return centerNode
    }

    private fun calculateMultipliers(weight1: Distance, weight2: Distance): Pair<Double, Double> {
        // When the lengths sum to zero, both fractions are 0 and so both halves get weight 0.
        val multiplier1: Double = if (weight1 + weight2 != 0.0.meters) weight1 / (weight1 + weight2) else 0.0
        val multiplier2: Double = if (weight1 + weight2 != 0.0.meters) weight2 / (weight1 + weight2) else 0.0
        return Pair(multiplier1, multiplier2)
    }

    private fun calculateWeights(closestSegmentIndex: Int, startSegmentAssembler: NavigationSegmentAssembler, endSegmentAssembler: NavigationSegmentAssembler, closestPoint: LatLngAlt) :
        Pair<Distance, Distance> {
        var previousPoint: LatLngAlt? = null
        var startWeight: Distance = 0.0.meters
        var endWeight: Distance = 0.0.meters
        points.forEachIndexed { index, it ->
            val currentDistance = previousPoint?.distanceToPoint(it) ?: (-1.0).meters
            if (index < closestSegmentIndex) {
                startSegmentAssembler.points.add(it)
                if (previousPoint != null) {
                    startWeight += currentDistance
                }
            }
            if (index >= closestSegmentIndex) {
                endSegmentAssembler.points.add(it)
                if (index > closestSegmentIndex && previousPoint != null) {
                    endWeight += currentDistance
                }
            }
            previousPoint = it
        }
        startWeight += closestPoint.distanceToPoint(points[closestSegmentIndex - 1])
        endWeight += closestPoint.distanceToPoint(points[closestSegmentIndex])
        return Pair(startWeight, endWeight)
    }

    override fun equals(other: Any?): Boolean {
        return when (other) {
            is NavigationSegment -> {
                id == other.id
            }
            else -> false
        }
    }

    override fun hashCode(): Int {
        return id
    }

    override fun toString(): String {
        return "NavigationSegment(id=$id, startNode=$startNode, endNode=$endNode, points=$points, weight=$weight)"
    }

    companion object {
        fun findNearestPoint(point: LatLng, segments: List<NavigationSegment>): LatLngAlt {
            // Only polyline vertices are compared, not the stretches between them. With no points
            // it returns (0, 0), and on equal distances the first vertex found is kept.
            var closestPoint: LatLngAlt = BaseLatLngAlt(0.0, 0.0)
            var closestDistance: Distance = Double.MAX_VALUE.meters
            segments.forEach { segment ->
                segment.points.forEach { currentPoint ->
                    val currentDistance = point.distanceToPoint(currentPoint)
                    if (currentDistance < closestDistance) {
                        closestPoint = currentPoint
                        closestDistance = currentDistance
                    }
                }
            }
            return closestPoint
        }
    }
}
