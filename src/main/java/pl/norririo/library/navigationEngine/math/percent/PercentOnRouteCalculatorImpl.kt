/*
 * Works out route progress from an OnRouteCalculator by dividing the distance from the start to
 * the snapped position by the whole route length.
 */
package pl.norririo.library.navigationEngine.math.percent

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.navigationEngine.dataStructure.PercentOfRoute
import pl.norririo.library.navigationEngine.math.onRoute.OnRouteCalculator

/**
 * Keeps no state of its own; every call asks the injected calculator again.
 */
class PercentOnRouteCalculatorImpl(
    private val onRouteCalculator: OnRouteCalculator
) : PercentOnRouteCalculator {

    /**
     * The position is snapped to the route, so its distance from the route line is not counted:
     * 250 m along a 1 km route gives 25.
     */
    override fun getPercent(position: LatLngAlt): PercentOfRoute {
        val distanceOnRoute = onRouteCalculator.calculateDistanceFromStartToPosition(position).distanceOnRoute
        return PercentOfRoute(distanceOnRoute / onRouteCalculator.wholeDistance * 100)
    }
}
