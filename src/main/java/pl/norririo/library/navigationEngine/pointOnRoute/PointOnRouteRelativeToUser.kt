/*
 * Pairs a route point with its current distance from the user.
 */
package pl.norririo.library.navigationEngine.pointOnRoute

import pl.norririo.library.units.distance.Distance

data class PointOnRouteRelativeToUser(
    val pointOnRoute: PointOnRoute,
    val distanceFromUser: Distance
)
