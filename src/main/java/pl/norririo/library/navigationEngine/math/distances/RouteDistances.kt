/*
 * Contract for measuring along a route by point index, and for mapping a distance from the start
 * back to a point on the route.
 */
package pl.norririo.library.navigationEngine.math.distances

import pl.norririo.library.latLngAlt.ClosestPoint
import pl.norririo.library.units.distance.Distance

/**
 * Distances measured along a route between its point indices.
 */
interface RouteDistances {
    val wholeDistance: Distance
    fun fromIndexToEnd(index: Int): Distance
    fun fromStartToIndex(index: Int): Distance
    fun fromIndexToIndex(startIndex: Int, endIndex: Int): Distance
    /**
     * The point reached after walking the given distance from the route start.
     */
    fun closestPointForDistance(distance: Distance): ClosestPoint
}
