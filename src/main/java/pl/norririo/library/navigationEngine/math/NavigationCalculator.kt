/*
 * Combines along-route distance queries and percent-of-route calculation in one object.
 * OnRouteCalculator calls go to the given calculator, and PercentOnRouteCalculator calls go to a
 * PercentOnRouteCalculatorImpl built on that same calculator, so both work on one route.
 */
package pl.norririo.library.navigationEngine.math

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.navigationEngine.math.onRoute.OnRouteCalculator
import pl.norririo.library.navigationEngine.math.onRoute.OnRouteCalculatorImpl
import pl.norririo.library.navigationEngine.math.percent.PercentOnRouteCalculator
import pl.norririo.library.navigationEngine.math.percent.PercentOnRouteCalculatorImpl

class NavigationCalculator(onRouteCalculator: OnRouteCalculator) : OnRouteCalculator by onRouteCalculator,
    PercentOnRouteCalculator by PercentOnRouteCalculatorImpl(
        onRouteCalculator
    ) {
    companion object {
        fun fromPoints(points: List<LatLngAlt>): NavigationCalculator {
            return NavigationCalculator(OnRouteCalculatorImpl(points))
        }
    }
}
