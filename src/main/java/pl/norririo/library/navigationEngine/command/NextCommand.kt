package pl.norririo.library.navigationEngine.command

import pl.norririo.library.navigationEngine.landmark.Landmark
import pl.norririo.library.units.distance.Distance

/**
 * A landmark ahead of the user with its distance from the user along the route.
 */
open class NextCommand(
    val poi: Landmark,
    val distance: Distance
)
