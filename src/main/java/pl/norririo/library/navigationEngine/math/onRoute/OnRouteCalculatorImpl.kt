/*
 * Answers distance queries for positions near a route. It projects each position onto the route
 * with closestPointTo, then adds the projected point's offset to index-based distances from
 * RouteDistances. Index queries are forwarded to distances, which by default is built from the
 * same points. The position-based methods look up the closest point and then call the
 * ClosestPoint-based variants.
 */
package pl.norririo.library.navigationEngine.math.onRoute

import pl.norririo.library.latLngAlt.ClosestPoint
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.navigationEngine.dataStructure.FromPositionToEndDistance
import pl.norririo.library.navigationEngine.dataStructure.FromStartToPositionDistance
import pl.norririo.library.navigationEngine.error.RouteWasEmptyException
import pl.norririo.library.navigationEngine.math.distances.RouteDistances
import pl.norririo.library.navigationEngine.math.distances.RouteDistancesImpl
import pl.norririo.library.units.distance.Distance

class OnRouteCalculatorImpl(
    val points: List<LatLngAlt>,
    val distances: RouteDistances = RouteDistancesImpl(points)
) : OnRouteCalculator, RouteDistances by distances {

    override fun calculateDistanceFromPositionToPosition(
        start: LatLngAlt,
        end: LatLngAlt
    ): Distance {
        val currentPoint = start.closestPointTo(points)!!
        val targetPoint = end.closestPointTo(points)!!
        // Returns the straight-line gap between the two projected points plus each position's
        // offset from the route; it is not the distance along the route between them.
        return currentPoint.point
            .distanceToPoint(targetPoint.point) +
                currentPoint.distanceToRoute +
                targetPoint.distanceToRoute
    }

    override fun calculateDistanceFromStartToPosition(position: LatLngAlt): FromStartToPositionDistance {
        // A null closest point is reported as RouteWasEmptyException.
        return closestPointTo(position)?.let {
            calculateDistanceFromStartToClosestPoint(it)
        } ?: throw RouteWasEmptyException()
    }

    override fun calculateDistanceFromStartToClosestPoint(closestPoint: ClosestPoint): FromStartToPositionDistance {
        val distanceFromPointToNextPoint =
            closestPoint.point.distanceToPoint(points[closestPoint.closestLeftIndex])
        val distanceTraveledToClosest =
            distances.fromIndexToIndex(0, closestPoint.closestLeftIndex) + distanceFromPointToNextPoint
        // The offset from the route is returned separately from the distance traveled.
        val distance = closestPoint.distanceToRoute
        return FromStartToPositionDistance(distance, distanceTraveledToClosest)
    }

    override fun calculateDistanceFromPositionToEnd(position: LatLngAlt): FromPositionToEndDistance {
        return closestPointTo(position)?.let {
            calculateDistanceFromClosestPointToEnd(it)
        } ?: throw RouteWasEmptyException()
    }

    override fun calculateDistanceFromClosestPointToEnd(closestPoint: ClosestPoint): FromPositionToEndDistance {
        val distanceFromPointToNextPoint =
            closestPoint.point.distanceToPoint(points[closestPoint.closestRightIndex])
        val distanceFromClosestToEnd =
            distances.fromIndexToIndex(closestPoint.closestRightIndex, points.lastIndex) +
                    distanceFromPointToNextPoint
        val distance = closestPoint.distanceToRoute
        return FromPositionToEndDistance(distance, distanceFromClosestToEnd)
    }

    private fun closestPointTo(latLngAlt: LatLngAlt): ClosestPoint? {
        return latLngAlt.closestPointTo(points)
    }
}
