/*
 * Single-method contract that maps a position to its progress along the route as a PercentOfRoute.
 */
package pl.norririo.library.navigationEngine.math.percent

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.navigationEngine.dataStructure.PercentOfRoute

/**
 * Tells how far along the route, in percent of its whole length, a position lies.
 */
interface PercentOnRouteCalculator {
    fun getPercent(position: LatLngAlt): PercentOfRoute
}
