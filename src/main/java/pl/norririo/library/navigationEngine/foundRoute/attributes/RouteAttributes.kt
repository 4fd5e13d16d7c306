/*
 * Holds a found route's length, travel time and total climb and descent, encoded by
 * RouteAttributesSerializer as four numbers.
 */
package pl.norririo.library.navigationEngine.foundRoute.attributes

import kotlinx.serialization.Serializable
import pl.norririo.library.units.distance.Distance
import kotlin.time.Duration

@Serializable(RouteAttributesSerializer::class)
class RouteAttributes(
    val distance: Distance,
    val duration: Duration,
    val ascend: Distance,
    val descend: Distance
)
