/*
 * Estimates the time left to the finish by dividing the remaining distance by a fixed average
 * speed for the navigation type.
 */
package pl.norririo.library.navigationEngine.configuration

import kotlin.time.Duration.Companion.hours
import pl.norririo.library.navigationEngine.navigation.NavigationType
import pl.norririo.library.navigationEngine.navigation.NavigationTypes
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.duration.MultiplatformDuration
import pl.norririo.library.units.duration.toMultiplatformDuration

/** Estimates duration from average speeds in km/h. */
object DefaultDurationCalculator : DurationCalculator {
    override fun calculateDuration(
        navigationType: NavigationType,
        distanceToFinish: Distance
    ): MultiplatformDuration {
        // Any type other than car or bike gets the walking speed, including types added later.
        val speedAverage = when (navigationType) {
            NavigationTypes.car -> speedCar
            NavigationTypes.bike -> speedBike
            NavigationTypes.foot -> speedWalk
            else -> speedWalk
        }
        // Kilometers divided by km/h gives hours, e.g. 30 km by bike is 30 / 20 = 1.5 hours; a
        // zero distance gives a zero duration.
        return (distanceToFinish.inKilometers / speedAverage).hours.toMultiplatformDuration()
    }

    private const val speedCar = 60.0
    private const val speedBike = 20.0
    private const val speedWalk = 4.0
}
