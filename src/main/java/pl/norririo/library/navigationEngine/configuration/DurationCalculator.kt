/*
 * A single-method contract for estimating the remaining duration from the navigation type and the
 * distance to the finish, so a lambda can implement it.
 */
package pl.norririo.library.navigationEngine.configuration

import pl.norririo.library.navigationEngine.navigation.NavigationType
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.duration.MultiplatformDuration

fun interface DurationCalculator {
    fun calculateDuration(
        navigationType: NavigationType,
        distanceToFinish: Distance
    ): MultiplatformDuration
}
