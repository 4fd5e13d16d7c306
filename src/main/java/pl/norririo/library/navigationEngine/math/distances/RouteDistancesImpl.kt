/*
 * Precomputes per-leg and cumulative distances for a list of route points, and answers
 * distance-between-indices and point-at-distance queries from them. Both lists are built once at
 * construction and are indexed like the points.
 */
package pl.norririo.library.navigationEngine.math.distances

import pl.norririo.library.latLngAlt.ClosestPoint
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.latLngAlt.fraction.Fraction
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.distance.meters

class RouteDistancesImpl(private val points: List<LatLngAlt>) : RouteDistances {

    /**
     * Entry i is the leg from point i-1 to point i, and entry 0 is zero, so this list is as long
     * as points.
     */
    private val distances: List<Distance> = createDistances(points)
    /**
     * Entry i is the route length from point 0 to point i; legs [0, 100, 150] give [0, 100, 250].
     */
    private val summedDistances: List<Distance> = createSummedDistances(distances)

    override val wholeDistance: Distance by lazy { distances.fold(0.meters, Distance::plus) }

    private fun createSummedDistances(distances: List<Distance>): List<Distance> {
        return distances.runningReduce { sum, distance -> sum + distance }
    }

    private fun createDistances(points: List<LatLngAlt>): List<Distance> {
        return points.mapIndexed { index, point ->
            if (index == 0) 0.0.meters else points[index - 1].distanceToPoint(point)
        }
    }

    override fun fromIndexToEnd(index: Int): Distance {
        return fromIndexToIndex(index, distances.size - 1)
    }

    override fun fromStartToIndex(index: Int): Distance {
        return fromIndexToIndex(0, index)
    }

    override fun fromIndexToIndex(startIndex: Int, endIndex: Int): Distance {
        // Legs startIndex+1 through endIndex cover the stretch between the two indices, so
        // fromIndexToIndex(1, 3) adds legs 2 and 3, and equal indices give zero.
        return distances.subList(startIndex + 1, endIndex + 1)
            .fold(0.meters) { a: Distance, b: Distance ->
                a + b
            }
    }

    override fun closestPointForDistance(distance: Distance): ClosestPoint {
        // first point whose summed distance from the start exceeds the requested distance, or the last point when none does
        val index: Int = summedDistances.map { distance - it }.indexOfFirst { it.isNegative() }
            .let { if (it == -1) summedDistances.size - 1 else it }
        val leftDistance = summedDistances[index] - summedDistances[index - 1]
        // With sums [0, 100, 250] and distance 130, index is 2, the leg is 150 long and the
        // fraction is 30/150 = 0.2; past the end the fraction is capped at 1.
        val fraction = ((distance - summedDistances[index - 1]) / leftDistance).toFloat().coerceAtMost(1f)
        // The point is interpolated on the route itself, so its distance to the route is zero.
        return ClosestPoint(
            LatLng.pointBetween(points[index - 1], points[index], Fraction(fraction)),
            index - 1,
            index,
            fraction,
            0.meters
        )
    }
}
