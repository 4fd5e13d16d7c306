/*
 * Serializable holder of optional car, foot and bike routes, each possibly null.
 */
package pl.norririo.library.findRouteClient.legacy

import kotlinx.serialization.Serializable

@Serializable
data class FoundRoutesLegacy(val carRoute: FoundRoute2?, val footRoute: FoundRoute2?, val bikeRoute: FoundRoute2?)
