/*
 * Holds one immutable snapshot of the navigation screen: status flags, upcoming commands,
 * remaining distance, time estimates per travel mode, speed, location error and navigation type.
 */
package pl.norririo.library.navigationViewLibrary.viewData

import kotlin.time.Duration
import pl.norririo.library.navigationEngine.command.NextCommand
import pl.norririo.library.navigationEngine.navigation.NavigationType
import pl.norririo.library.navigationViewLibrary.LocationError
import pl.norririo.library.units.distance.Distance

/**
 * Every field has a default, so NavigationViewState() is an idle state: all flags false except
 * canShowChangeType, no commands, and all nullable values null.
 */
data class NavigationViewState(
    val isNavigating: Boolean = false,
    val isError: Boolean = false,
    val isFinished: Boolean = false,
    val commands: List<NextCommand> = emptyList(),
    val distanceToFinish: Distance? = null,
    val currentTimeToFinish: Duration? = null,
    val timeToFinishWalk: Duration? = null,
    val timeToFinishBike: Duration? = null,
    val timeToFinishCar: Duration? = null,
    val currentSpeedKmH: Double? = null,
    val locationError: LocationError? = null,
    val type: NavigationType? = null,
    val canShowChangeType: Boolean = true,
)
