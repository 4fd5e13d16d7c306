/*
 * Turns each reported location into a navigation message that holds a state (off route, finished
 * or navigating) and, only while navigating, the landmarks ahead of the user. At construction the
 * route points feed one calculator. That calculator gives each landmark its percent along the
 * route and its distance from the start, and the results go to the finder. Each updateLocation
 * call finds the closest route point, measures what remains, and lets the configuration pick the
 * state.
 */
package pl.norririo.library.navigationEngine.navigation

import co.touchlab.stately.freeze
import pl.norririo.library.latLngAlt.ClosestPoint
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.navigationEngine.command.CommandsAheadOfUser
import pl.norririo.library.navigationEngine.command.findPolicy.PercentCommandsAheadFindPolicy
import pl.norririo.library.navigationEngine.configuration.NavigationConfiguration
import pl.norririo.library.navigationEngine.error.RouteWasEmptyException
import pl.norririo.library.navigationEngine.landmark.Landmark
import pl.norririo.library.navigationEngine.math.NavigationCalculator
import pl.norririo.library.navigationEngine.pointOnRoute.PointOnRoute
import pl.norririo.library.navigationEngine.state.NavigationResult

class Navigation(
    internal val routePoints: List<LatLngAlt>,
    internal val pointsOnRoute: List<Landmark>,
    private val configuration: NavigationConfiguration,
) {
    internal val calculator = NavigationCalculator.fromPoints(routePoints)
    /**
     * Landmarks are positioned once here, so each one's percent and distance from the start stay
     * fixed for the life of this instance.
     */
    private val poiOnRoute = pointsOnRoute.map {
        PointOnRoute(
            landmark = it,
            percent = calculator.getPercent(it),
            distanceToStart = calculator.calculateDistanceFromStartToPosition(it)
        )
    }
    /**
     * The finder shares the same calculator and these precomputed points, so its lookups use the
     * same route measurements as createResult.
     */
    private val poiFinder = PercentCommandsAheadFindPolicy(calculator, poiOnRoute)

    constructor(
        routePoints: List<LatLngAlt>,
        pointsOnRoute: List<Landmark>
    ) : this(routePoints, pointsOnRoute, NavigationConfiguration()) {
        // Only this convenience constructor freezes the instance; building with an explicit
        // configuration leaves it unfrozen.
        freeze()
    }

    fun updateLocation(latLngAlt: LatLngAlt): NavigationMessage {
        val stateOfTheNavigation = createResult(latLngAlt)
        // Landmarks ahead are looked up only in the Navigating state; off route or finished yields
        // an empty command list.
        val commandsAheadOfUser = when (stateOfTheNavigation) {
            is NavigationResult.Navigating -> {
                getPoisAheadOfUser(latLngAlt)
            }

            else -> {
                CommandsAheadOfUser.empty()
            }
        }

        return NavigationMessage(
            result = stateOfTheNavigation,
            commandsAheadOfUser = commandsAheadOfUser
        )
    }

    private fun getPoisAheadOfUser(userPosition: LatLngAlt): CommandsAheadOfUser {
        return poiFinder.poisAheadOfUser(userPosition)
    }

    private fun createResult(latLngAlt: LatLngAlt): NavigationResult {
        val closestPoint: ClosestPoint? = latLngAlt.closestPointTo(routePoints)
        // A null closest point is reported as RouteWasEmptyException, which propagates out of
        // updateLocation instead of producing a message.
        if (closestPoint == null) {
            throw RouteWasEmptyException()
        }

        val distances = calculator.calculateDistanceFromClosestPointToEnd(closestPoint)
        val closestPointToUser = distances.fromPositionToRouteStraightLineDistance
        val distanceToFinish = distances.wholeDistance

        // The off-route check runs first, so a user far from the route but near its end is
        // reported OutOfRoute, not Finished.
        return if (configuration.isOutOfRoute(closestPointToUser)) {
            NavigationResult.OutOfRoute
        } else if (configuration.isFinished(distanceToFinish)) {
            NavigationResult.Finished
        } else {
            // trackPointsLeft runs from closestRightIndex, the route point just after the user's
            // closest position, through the last route point.
            NavigationResult.Navigating(
                configuration = configuration.durationCalculator,
                wholeDistanceToFinish = distanceToFinish,
                trackPointsLeft = routePoints.subList(closestPoint.closestRightIndex, routePoints.size)
            )
        }
    }
}
