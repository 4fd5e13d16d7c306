/*
 * The nearest command ahead of the user, marked important or not.
 */
package pl.norririo.library.navigationEngine.command

import pl.norririo.library.navigationEngine.landmark.Landmark
import pl.norririo.library.units.distance.Distance

class ClosestCommand(
    poi: Landmark,
    val isImportant: Boolean,
    distance: Distance
) : NextCommand(poi, distance)
