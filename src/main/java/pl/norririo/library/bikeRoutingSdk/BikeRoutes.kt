/*
 * Serializable container of bike routes keyed by string, with an emptiness check.
 */
package pl.norririo.library.bikeRoutingSdk

import kotlinx.serialization.Serializable

@Serializable
class BikeRoutes(
    val routes: Map<String, BikeRoute>
) {
    val isEmpty: Boolean
        get() = routes.isEmpty()
}
