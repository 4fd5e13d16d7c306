/*
 * Read-only view of three distances; implementations decide how wholeDistance is made from the
 * other two.
 */
package pl.norririo.library.navigationEngine.dataStructure

import pl.norririo.library.units.distance.Distance

/**
 * Distance between a route point (start or end) and a position, split into the part along the
 * route and the straight line from the position to the route.
 */
interface FromRoutePointToPositionDistance {
	val fromPositionToRouteStraightLineDistance: Distance
	val distanceOnRoute: Distance
	val wholeDistance: Distance
}
