/*
 * Declares along-route distance queries on top of RouteDistances. A free position is first matched
 * to its closest point on the route, and each start or end query also has a variant that takes an
 * already computed ClosestPoint, which skips that lookup.
 */
package pl.norririo.library.navigationEngine.math.onRoute

import pl.norririo.library.latLngAlt.ClosestPoint
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.navigationEngine.dataStructure.FromPositionToEndDistance
import pl.norririo.library.navigationEngine.dataStructure.FromStartToPositionDistance
import pl.norririo.library.navigationEngine.math.distances.RouteDistances
import pl.norririo.library.units.distance.Distance

interface OnRouteCalculator: RouteDistances {
    fun calculateDistanceFromPositionToPosition(start: LatLngAlt, end: LatLngAlt): Distance
    fun calculateDistanceFromStartToPosition(position: LatLngAlt): FromStartToPositionDistance
    fun calculateDistanceFromStartToClosestPoint(point: ClosestPoint): FromStartToPositionDistance
    fun calculateDistanceFromPositionToEnd(position: LatLngAlt): FromPositionToEndDistance
    fun calculateDistanceFromClosestPointToEnd(point: ClosestPoint): FromPositionToEndDistance
}
