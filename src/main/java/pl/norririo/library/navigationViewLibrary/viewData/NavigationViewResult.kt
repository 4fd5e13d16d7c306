/*
 * Defines the results that the navigation screen reduces into its state: each one takes the
 * previous NavigationViewState and returns a copy with only its own fields changed. Navigating
 * fills in route data and picks the time that matches the navigation type. The four location
 * problems clear all route data and record which LocationError occurred, and Finished clears route
 * data and ends navigation. The change-type results touch only canShowChangeType, or the type and
 * current time, so route data survives them.
 */
package pl.norririo.library.navigationViewLibrary.viewData

import kotlin.time.Duration
import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.library.navigationEngine.command.ClosestCommand
import pl.norririo.library.navigationEngine.command.NextCommand
import pl.norririo.library.navigationEngine.navigation.NavigationType
import pl.norririo.library.navigationEngine.navigation.NavigationTypes
import pl.norririo.library.navigationViewLibrary.LocationError
import pl.norririo.library.units.distance.Distance

/**
 * Fields left out of a copy keep their previous values, so the order in which results arrive
 * decides what the screen shows.
 */
sealed class NavigationViewResult : ViewResult<NavigationViewState> {

    class Navigating(
        private val timeToFinishWalk: Duration,
        private val timeToFinishBike: Duration,
        private val timeToFinishCar: Duration,
        private val distanceToFinish: Distance,
        private val closestCommand: ClosestCommand?,
        private val nextCommands: List<NextCommand>,
        private val currentSpeedKmH: Double,
        private val type: NavigationType? = null,
    ) : NavigationViewResult() {

        /**
         * If closestCommand is null the list is empty, even when nextCommands has items; otherwise
         * at most three entries result, e.g. closest plus five next gives three.
         */
        override fun toViewState(lastState: NavigationViewState): NavigationViewState {
            // Closest command followed by at most two upcoming ones
            val list = closestCommand?.let { listOf(closestCommand) + nextCommands.take(2) } ?: listOf()
            // A null type keeps the type already in the state; the same fallback is written back
            // into type below.
            val type = type ?: lastState.type
            // Example: a null type with lastState.type bike selects timeToFinishBike; any type
            // other than the three listed uses the walking time.
            val timeToFinish = when (type) {
                NavigationTypes.bike -> timeToFinishBike
                NavigationTypes.foot -> timeToFinishWalk
                NavigationTypes.car -> timeToFinishCar
                else -> timeToFinishWalk
            }
            // isNavigating stays true while navigating; only Finished sets it to false.
            return lastState.copy(
                isNavigating = true,
                isError = false,
                isFinished = false,
                commands = list,
                distanceToFinish = distanceToFinish,
                currentTimeToFinish = timeToFinish,
                timeToFinishWalk = timeToFinishWalk,
                timeToFinishBike = timeToFinishBike,
                timeToFinishCar = timeToFinishCar,
                currentSpeedKmH = currentSpeedKmH,
                type = this.type ?: lastState.type,
            )
        }
    }

    /**
     * Clears all route data and flags the view as in error until a new Navigating result
     * arrives.
     */
    object OutOfRoute : NavigationViewResult() {
        /**
         * Only the location-error results set locationError, and none of the results here clear
         * it. After recovery it still holds the last error, and isError shows whether it is
         * current.
         */
        override fun toViewState(lastState: NavigationViewState): NavigationViewState {
            // The navigation type and canShowChangeType are left untouched, so the chosen mode
            // survives the error.
            return lastState.copy(
                isNavigating = true,
                isError = true,
                isFinished = false,
                commands = listOf(),
                distanceToFinish = null,
                currentTimeToFinish = null,
                timeToFinishWalk = null,
                timeToFinishBike = null,
                timeToFinishCar = null,
                currentSpeedKmH = null,
                locationError = LocationError.OUT_OF_ROUTE,
            )
        }
    }

    /**
     * Same clearing as OutOfRoute, recording LOCATION_DISABLED; isNavigating stays true, so the
     * screen keeps its navigation mode while it shows the error.
     */
    object LocationDisabled : NavigationViewResult() {
        override fun toViewState(lastState: NavigationViewState): NavigationViewState {
            return lastState.copy(
                isNavigating = true,
                isError = true,
                isFinished = false,
                commands = listOf(),
                distanceToFinish = null,
                currentTimeToFinish = null,
                timeToFinishWalk = null,
                timeToFinishBike = null,
                timeToFinishCar = null,
                currentSpeedKmH = null,
                locationError = LocationError.LOCATION_DISABLED,
            )
        }
    }

    /**
     * Same clearing as the other location errors, recording NO_LOCATION.
     */
    object NoLocation : NavigationViewResult() {
        override fun toViewState(lastState: NavigationViewState): NavigationViewState {
            return lastState.copy(
                isNavigating = true,
                isError = true,
                isFinished = false,
                commands = listOf(),
                distanceToFinish = null,
                currentTimeToFinish = null,
                timeToFinishWalk = null,
                timeToFinishBike = null,
                timeToFinishCar = null,
                currentSpeedKmH = null,
                locationError = LocationError.NO_LOCATION,
            )
        }
    }

    /**
     * Same clearing as the other location errors, recording NO_PERMISSION.
     */
    object NoPermission : NavigationViewResult() {
        override fun toViewState(lastState: NavigationViewState): NavigationViewState {
            return lastState.copy(
                isNavigating = true,
                isError = true,
                isFinished = false,
                commands = listOf(),
                distanceToFinish = null,
                currentTimeToFinish = null,
                timeToFinishWalk = null,
                timeToFinishBike = null,
                timeToFinishCar = null,
                currentSpeedKmH = null,
                locationError = LocationError.NO_PERMISSION,
            )
        }
    }

    /**
     * Finished is the only result here that sets isNavigating false and isFinished true.
     */
    object Finished : NavigationViewResult() {
        override fun toViewState(lastState: NavigationViewState): NavigationViewState {
            return lastState.copy(
                isNavigating = false,
                isError = false,
                isFinished = true,
                commands = listOf(),
                distanceToFinish = null,
                currentTimeToFinish = null,
                timeToFinishWalk = null,
                timeToFinishBike = null,
                timeToFinishCar = null,
                currentSpeedKmH = null,
            )
        }
    }

    /**
     * Only allows the change-type control to be shown; route data and flags are kept.
     */
    object EnableChangingType : NavigationViewResult() {
        override fun toViewState(lastState: NavigationViewState): NavigationViewState {
            return lastState.copy(
                canShowChangeType = true,
            )
        }
    }

    /**
     * Counterpart of EnableChangingType: it hides the control without touching route data.
     */
    object DisableChangingType : NavigationViewResult() {
        override fun toViewState(lastState: NavigationViewState): NavigationViewState {
            return lastState.copy(
                canShowChangeType = false,
            )
        }
    }

    /**
     * Picks currentTimeToFinish from the times stored by the last Navigating result, so it stays null if
     * none has arrived yet.
     */
    class ChangeNavigationType(private val type: NavigationType) : NavigationViewResult() {
        /**
         * A later Navigating with a null type keeps this choice, because it falls back to
         * lastState.type.
         */
        override fun toViewState(lastState: NavigationViewState): NavigationViewState {
            return lastState.copy(
                currentTimeToFinish = when (type) {
                    NavigationTypes.bike -> lastState.timeToFinishBike
                    NavigationTypes.foot -> lastState.timeToFinishWalk
                    NavigationTypes.car -> lastState.timeToFinishCar
                    else -> lastState.timeToFinishWalk
                },
                type = type,
            )
        }
    }
}
