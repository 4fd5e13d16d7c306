/*
 * Base for route finders: find rejects fewer than two points with an IllegalStateException, then
 * hands the array as a list to the subclass's findRoute.
 */
package pl.norririo.library.navigationEngine.routeFinder

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.navigationEngine.foundRoute.FoundRoute
import pl.norririo.library.navigationEngine.navigation.NavigationType

abstract class RouteFinder() {

    suspend fun find(navigationType: NavigationType, points: Array<LatLng>): FoundRoute {
        check(points.size >= 2)
        return findRoute(navigationType, points.toList())
    }

    abstract suspend fun findRoute(navigationType: NavigationType, points: List<LatLng>): FoundRoute

}
