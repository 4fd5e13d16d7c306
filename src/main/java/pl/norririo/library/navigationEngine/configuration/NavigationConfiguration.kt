/*
 * Holds mutable limits that decide when the user is off the route or has finished, plus the
 * duration estimator to use.
 */
package pl.norririo.library.navigationEngine.configuration

import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.distance.meters

class NavigationConfiguration(
    var outOfRouteLimit: Distance = 50.meters,
    var finishMargin: Distance = 30.meters,
    var durationCalculator: DurationCalculator = DefaultDurationCalculator,
) {
    fun isOutOfRoute(distanceToRoute: Distance): Boolean {
        // Strict: being exactly at the limit still counts as on route.
        return distanceToRoute > outOfRouteLimit
    }

    fun isFinished(distanceToFinish: Distance): Boolean {
        // Inclusive: a distance equal to the margin counts as finished.
        return finishMargin >= distanceToFinish
    }
}
