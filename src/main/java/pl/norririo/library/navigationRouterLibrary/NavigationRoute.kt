/*
 * Wraps a found route's points and rewrites only the last one.
 */
package pl.norririo.library.navigationRouterLibrary

import pl.norririo.library.navigationRouterLibrary.navigationModel.NavigationPoint
import pl.norririo.library.navigationRouterLibrary.navigationModel.NavigationPointType

/**
 * A route found over the segment graph, as its points in travel order; the last is a copy marked
 * FINISH (the graph's own points stay as they are), so the route ends with a finish landmark.
 */
class NavigationRoute(points: List<NavigationPoint>) {
    /**
     * Because of dropLast and takeLast, an empty list stays empty and a single point becomes just
     * the finish copy.
     */
    val points = points.dropLast(1) + points.takeLast(1).map { NavigationPoint(it.latitude, it.longitude, it.altitude, NavigationPointType.FINISH) }
}
