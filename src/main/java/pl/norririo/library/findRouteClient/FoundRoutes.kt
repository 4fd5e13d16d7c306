/*
 * Groups one nullable found route for each travel mode (car, foot, bike) into a single
 * kotlinx-serializable result.
 */
package pl.norririo.library.findRouteClient

import kotlinx.serialization.Serializable
import pl.norririo.library.navigationEngine.foundRoute.FoundRoute

@Serializable
class FoundRoutes(
    val carRoute: FoundRoute?,
    val footRoute: FoundRoute?,
    val bikeRoute: FoundRoute?,
)
