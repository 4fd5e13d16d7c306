/*
 * Finds the route points still ahead of a position. The calculator gives the position's percent
 * and its distance along the route, and each later point's distance from the start minus the
 * user's becomes its distance from the user.
 */
package pl.norririo.library.navigationEngine.command.findPolicy

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.navigationEngine.math.NavigationCalculator
import pl.norririo.library.navigationEngine.pointOnRoute.PointOnRoute
import pl.norririo.library.navigationEngine.pointOnRoute.PointOnRouteRelativeToUser

/**
 * Points whose percent of the route is larger than the user's are ahead; their distance from the
 * user is the difference of the distances from the route start.
 */
class PercentCommandsAheadFindPolicy(
    private val calculator: NavigationCalculator,
    pointsOnRoute: List<PointOnRoute>
) : CommandsAheadFindPolicy(pointsOnRoute) {

    override fun poisAhead(latLngAlt: LatLngAlt): List<PointOnRouteRelativeToUser> {
        // The filter is strict, so a point at exactly the user's percent is not ahead.
        val userPercent = calculator.getPercent(latLngAlt)
        val userDistanceOnRoute = calculator.calculateDistanceFromStartToPosition(latLngAlt).distanceOnRoute
        return pointsOnRoute
            .filter { it.percent > userPercent }
            .map {
                // For example, a point 800 m from the start with the user 300 m along gives 500 m.
                PointOnRouteRelativeToUser(
                    pointOnRoute = it,
                    distanceFromUser = it.distanceToStart.distanceOnRoute - userDistanceOnRoute
                )
            }
    }
}
