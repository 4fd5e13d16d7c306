/*
 * Holds one route segment: its end nodes, an optional middle node created by a split, a bounding
 * box, a weight and two point lists. internalPoints is the raw geometry used for distances and
 * splitting, while currentPoints is what callers see through points. splitInPoint cuts the segment
 * at the piece nearest a location and builds two halves around a new middle node. It shares this
 * segment's weight between the halves by length, and weightFromNode and oppositeTo then answer
 * through that middle node.
 */
package pl.norririo.treespot.coretreespotbridge.router.segment

import pl.norririo.framework.core.annotation.SameAsiOS
import pl.norririo.library.baseEntity.Entity
import pl.norririo.library.latLngAlt.BaseLatLngAlt
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.distance.meters
import pl.norririo.treespot.coretreespotbridge.map.MapPoint
import pl.norririo.treespot.coretreespotbridge.map.MapSegment
import pl.norririo.treespot.coretreespotbridge.router.node.RouteNode
import pl.norririo.treespot.coretreespotbridge.router.point.RoutePoint

data class RouteSegment(
    var endNode: RouteNode? = null,
    var middleNode: RouteNode? = null,
    var startNode: RouteNode? = null,
    override val id: Int,
    override var northEast: LatLng? = null,
    override var southWest: LatLng? = null,
    var color: Int = 0,
    var distance: Double = 0.0,
    override var zoom: Int = 0,
) : Entity(id), MapSegment {
    var startNodeId: Int = 0
    var endNodeId: Int = 0

    var hidden: Boolean = false

    /**
     * Copied from distance once, at construction, so later changes to distance do not update it.
     * splitInPoint rescales it for each half.
     */
    var weight: Double = distance

    internal var internalPoints: MutableList<RoutePoint> = mutableListOf()

    var currentPoints: List<RoutePoint> = mutableListOf()

    override val points: List<MapPoint>
        get() = currentPoints

    /**
     * internalPoints gets its own mutable copy, so appending to it does not touch the caller's
     * list. currentPoints keeps the given list as it is.
     */
    fun setPoints(list: List<RoutePoint>) {
        internalPoints = list.toMutableList()
        currentPoints = list
    }

    fun getRawPoints(): List<RoutePoint> = internalPoints

    /**
     * Returns false only when the stored corners are inverted, that is, when north-east lies south
     * or west of south-west. A missing corner counts as 0.0.
     */
    override fun intersectsCoordinateRegion(): Boolean {
        if (northEast?.longitude ?: 0.0 < southWest?.longitude ?: 0.0) return false
        if (northEast?.latitude ?: 0.0 < southWest?.latitude ?: 0.0) return false
        if (southWest?.longitude ?: 0.0 > northEast?.longitude ?: 0.0) return false
        if (southWest?.latitude ?: 0.0 > northEast?.latitude ?: 0.0) return false
        return true
    }

    /**
     * Falls back to zero meters when closestPointTo returns null.
     */
    fun distanceToPoint(point: LatLngAlt): Distance =
        closestPoint(point)?.distanceToPoint(point) ?: 0.0.meters

    private fun closestPoint(endPoint: LatLngAlt): LatLng? =
        endPoint.closestPointTo(internalPoints)?.point

    /**
     * Split the segment at a given point on the segment, return the new node splitting the segment.
     *
     * @param point the point at which to split the segment. The location need not be exactly on the
     * segment. If not, the closest point on the segment will be picked.
     */
    fun splitInPoint(point: LatLngAlt): RouteNode {
        // This is the index of the end point of the nearest piece, and it must be at least 1
        // because the piece starts at segmentIndex - 1. A segment with fewer than two points fails
        // here with an index error.
        val segmentIndex = closestSubSegmentIndexToPoint(point)

        internalPoints[segmentIndex].also { endPointOfFirstSegment ->

            val middlePoint = point.closestPointBetween(
                v = endPointOfFirstSegment,
                w = internalPoints[segmentIndex - 1]
            )

            var distance1: Double = 0.0
            var distance2: Double = 0.0

            // The new node is also stored on this segment, so afterwards oppositeTo and
            // weightFromNode answer through it.
            middleNode = RouteNode(middlePoint, id = -1)

            val segment1: RouteSegment = RouteSegment(id = -1)
            val segment2: RouteSegment = RouteSegment(id = -2)

            segment1.startNode = startNode
            segment1.endNode = middleNode

            segment2.startNode = middleNode
            segment2.endNode = endNode

            val startingPointOfSecondSegment = RoutePoint(
                latitude = middlePoint.latitude,
                longitude = middlePoint.longitude,
                id = -1,
            )

            segment2.internalPoints.add(startingPointOfSecondSegment)


            var lastPoint: LatLngAlt? = null

            // Points before segmentIndex go to the first half and the rest to the second. Each
            // half sums the gaps between its own consecutive points. The gap leading into
            // segmentIndex spans the cut, so it is left out of both sums.
            internalPoints.forEachIndexed { index, routePoint ->

                val difference = lastPoint?.distanceToPoint(routePoint)?.inMeters ?: -1.0
                println("Point $routePoint lastPoint ${this.lastPoint} distance $difference")


                if (index < segmentIndex) {
                    segment1.internalPoints.add(routePoint)

                    if (lastPoint != null) {
                        distance1 += difference
                    }
                }
                if (index >= segmentIndex) {
                    segment2.internalPoints.add(routePoint)

                    if (index > segmentIndex && lastPoint != null) {
                        distance2 += difference
                    }
                }

                lastPoint = routePoint

            }

            // the split point closes the first segment as well
            segment1.internalPoints.add(startingPointOfSecondSegment)

            // Adds the two partial lengths of the cut piece. Example: points A, B, C with |AB| 10
            // and |BC| 20, cut halfway along AB (segmentIndex 1), give distance1 5 and distance2 5
            // + 20 = 25. With a weight of 30, the halves then get 5 and 25.
            distance1 += middlePoint.distanceToPoint(internalPoints[segmentIndex - 1]).inMeters
            distance2 += middlePoint.distanceToPoint(internalPoints[segmentIndex]).inMeters


            val totalDistance = distance1 + distance2

            // A zero total, as when all points coincide, gives both halves weight 0 instead of
            // dividing by zero.
            val multiplier1 =
                if (totalDistance != 0.0) distance1 / totalDistance else 0.0
            val multiplier2 =
                if (totalDistance != 0.0) distance2 / totalDistance else 0.0

            segment1.weight = multiplier1 * this.weight
            segment2.weight = multiplier2 * this.weight

            println("Multiplier1 $multiplier1")
            println("Multiplier2 $multiplier2")

            segment1.currentPoints = segment1.internalPoints
            segment2.currentPoints = segment2.internalPoints

            // attach both halves to the new node
            middleNode?.segments?.add(segment1)
            middleNode?.segments?.add(segment2)

            return middleNode!!
        }
    }


    /**
     * Returns the index of the end point of the piece closest to point, measured in meters with
     * distanceToPointBetween. The first piece wins ties, and 0 is returned when there are fewer
     * than two points.
     */
    fun closestSubSegmentIndexToPoint(point: LatLngAlt): Int {
        var shortestDistance: Double = -1.0
        var segmentIndex: Int = 0

        // start at the beginning, progressing along the segment
        var ptPrev: RoutePoint? = null
        internalPoints.forEachIndexed { index, pt ->
            // dist(pt-ptPrev) = proximity to line

            ptPrev?.also {
                val inMeters =
                    point.distanceToPointBetween(pt, it).inMeters
                if (inMeters < shortestDistance || shortestDistance < 0) {
                    segmentIndex = index
                    shortestDistance = inMeters
                }
            }
            ptPrev = pt
        }
        return segmentIndex
    }

    /**
     * Both firstPoint and lastPoint throw NoSuchElementException when internalPoints is empty.
     */
    override val firstPoint: RoutePoint
        get() = internalPoints.first()

    override val lastPoint: RoutePoint
        get() = internalPoints.last()

    /**
     * Without a split, this is the segment's own weight. After a split, it is the weight of the
     * half that middleNode.segmentToNode returns for node, and a null there throws
     * NullPointerException.
     */
    @SameAsiOS
    fun weightFromNode(node: RouteNode): Double {
        val middleNode = middleNode
        return middleNode?.let {
            it.segmentToNode(node)!!.weight
        } ?: weight
    }

    /**
     * After a split, the middle node is the opposite of every node id except its own. Otherwise
     * startNode and endNode are opposites of each other, and an id matching neither gives null.
     */
    @SameAsiOS
    fun oppositeTo(nodeId: Int): RouteNode? {
        val middleNode = middleNode
        return if (middleNode != null) {
            if (middleNode.id != nodeId)
                middleNode
            else null
        } else {
            if (startNode != null && startNode!!.id == nodeId) endNode
            else {

                if (endNode != null && endNode!!.id == nodeId) startNode
                else
                    null
            }
        }
    }

    /**
     * Two segments are equal when their ids match, whatever their other fields hold.
     */
    override fun equals(other: Any?): Boolean = other is RouteSegment && id == other.id

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (endNode?.hashCode() ?: 0)
        result = 31 * result + (middleNode?.hashCode() ?: 0)
        result = 31 * result + (startNode?.hashCode() ?: 0)
        result = 31 * result + id
        result = 31 * result + (northEast?.hashCode() ?: 0)
        result = 31 * result + (southWest?.hashCode() ?: 0)
        result = 31 * result + color
        result = 31 * result + distance.hashCode()
        result = 31 * result + zoom
        result = 31 * result + weight.hashCode()
        result = 31 * result + startNodeId
        result = 31 * result + endNodeId
        result = 31 * result + internalPoints.hashCode()
        result = 31 * result + currentPoints.hashCode()
        result = 31 * result + hidden.hashCode()
        return result
    }

    companion object {
        /**
         * Finds the nearest stored vertex, not a point along a piece, across all segments'
         * internalPoints, measured in meters. Of equally near vertices, the first is kept, and
         * with no points at all the result is (0.0, 0.0).
         */
        fun findNearestPoint(
            point: LatLngAlt,
            segments: List<RouteSegment>
        ): LatLngAlt {

            var nearestPoint: LatLngAlt = BaseLatLngAlt(0.0, 0.0)

            var minDistance = Double.MAX_VALUE

            for (segment: RouteSegment in segments) {


                for (pt: RoutePoint in segment.internalPoints) {
                    val distance: Double = point.distanceToPoint(pt).inMeters

                    if (distance < minDistance) {
                        minDistance = distance
                        nearestPoint = pt
                    }
                }
            }

            return nearestPoint
        }

    }
}
