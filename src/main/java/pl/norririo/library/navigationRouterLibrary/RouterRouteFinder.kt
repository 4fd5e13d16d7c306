/*
 * Adapts the segment network router to the engine's RouteFinder. Only the first and last requested
 * points are routed between. The resulting points are turned into a trace, into landmarks for
 * finish and crossing points, and into ascent, descent and length attributes.
 */
package pl.norririo.library.navigationRouterLibrary

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.navigationEngine.foundRoute.FoundRoute
import pl.norririo.library.navigationEngine.foundRoute.trace.Trace
import pl.norririo.library.navigationEngine.landmark.Landmark
import pl.norririo.library.navigationEngine.math.angle.angleBetween
import pl.norririo.library.navigationEngine.navigation.NavigationType
import pl.norririo.library.navigationEngine.routeFinder.RouteFinder
import pl.norririo.library.navigationRouterLibrary.navigationModel.NavigationPoint
import pl.norririo.library.navigationRouterLibrary.navigationModel.NavigationPointType
import pl.norririo.library.navigationRouterLibrary.navigationModel.NavigationSegment

class RouterRouteFinder(
    val segments: List<NavigationSegment>
) : RouteFinder() {
    override suspend fun findRoute(
        navigationType: NavigationType,
        points: List<LatLng>
    ): FoundRoute {
        // When no route is found, the route is empty. An empty request list makes first() throw
        // NoSuchElementException.
        val points = NavigationSegments(segments)
            .findRoute(points.first(), points.last())?.points ?: emptyList()
        val landmarks = createLandmarks(points)
        val attributes = RouteAttributesCalculator().calculate(points)
        return FoundRoute(Trace(points), landmarks, attributes)
    }

    /**
     * Only FINISH and CROSS points become landmarks, kept in route order. All other point types
     * are skipped.
     */
    fun createLandmarks(points: List<NavigationPoint>): List<Landmark> {
        val landmarks = ArrayList<Landmark>()
        points.forEachIndexed { index, point ->
            val landmark = when (point.type) {
                NavigationPointType.FINISH -> Landmark.Finish(point)
                NavigationPointType.CROSS -> createCrossPoi(index, points, point)
                else -> null
            }
            landmark?.let {
                landmarks.add(landmark)
            }
        }
        return landmarks
    }

    private fun createCrossPoi(
        index: Int,
        navigationPoints: List<NavigationPoint>,
        navigationPoint: NavigationPoint
    ): Landmark? {
        // A turn angle needs a point on each side, so a crossing at either end of the route gets
        // no landmark.
        return if (index < navigationPoints.size - 1 && index > 0) {
            val prevPoint = navigationPoints[index - 1]
            val nextPoint = navigationPoints[index + 1]
            val angle = angleBetween(prevPoint, navigationPoint, nextPoint)
            Landmark.Cross(navigationPoint, angle)
        } else {
            null
        }
    }
}
