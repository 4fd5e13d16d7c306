/*
 * Models the three outcomes of a navigation step: off route, finished, or still navigating with
 * the remaining distance and track points. Only the navigating case carries data, and its time to
 * the end is computed on request from the distance and a navigation type.
 */
package pl.norririo.library.navigationEngine.state

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.navigationEngine.configuration.DurationCalculator
import pl.norririo.library.navigationEngine.navigation.NavigationType
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.duration.MultiplatformDuration

sealed class NavigationResult {

    object OutOfRoute : NavigationResult()

    object Finished : NavigationResult()

    data class Navigating(
        private val configuration: DurationCalculator,
        val wholeDistanceToFinish: Distance,
        val trackPointsLeft: List<LatLngAlt>
    ) : NavigationResult() {

        /**
         * The duration is recomputed on each call by the held DurationCalculator, so one result
         * can give different times for different navigation types.
         */
        fun getDurationToEnd(navigationType: NavigationType): MultiplatformDuration =
            configuration.calculateDuration(navigationType, wholeDistanceToFinish)
    }
}
