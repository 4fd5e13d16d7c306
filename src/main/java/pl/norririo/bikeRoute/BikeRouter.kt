/*
 * Declares the suspending contract for turning a route specification into bike routes.
 */
package pl.norririo.bikeRoute

import pl.norririo.library.bikeRoutingSdk.BikeRoutes
import pl.norririo.library.findRouteClient.RouteSpecification

interface BikeRouter {
    suspend fun findRoute(specification: RouteSpecification): BikeRoutes
}
