/*
 * Holds a trip's route and places and builds a Navigation from them. The segments are sorted once
 * at construction, and allPoints is flattened from that sorted list, also once, so both stay fixed
 * for the object's life. loadNavigation walks those points forward or backward, and
 * loadReversedNaviagtion is only a shortcut for the backward walk.
 */
package pl.norririo.treespot.guideCommon.trip

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.navigationEngine.landmark.Landmark
import pl.norririo.library.navigationEngine.navigation.Navigation
import pl.norririo.library.navigationEngine.navigation.NavigationType
import pl.norririo.treespot.guideCommon.place.Place
import pl.norririo.treespot.guideCommon.segment.SegmentWithAttribute

/**
 * A trip's route: its segments in their sequence along the trip and the places on it, from which
 * a navigation along the trip is built.
 */
class TripTrace(
    trace: List<SegmentWithAttribute>,
    val places: List<Place>
) {

    /**
     * Sorting happens here, before allPoints below is built, because allPoints takes the segments
     * in this order.
     */
    val segments: List<SegmentWithAttribute> = trace.sortedWith(TripTraceAllPointsComparator())

    /**
     * The points of every segment in trip order, a reversed segment read from its end.
     */
    val allPoints: List<LatLngAlt> = segments.flatMap { segment ->
        if (segment.attribute.isReversed) segment.points.reversed() else segment.points
    }

    /**
     * Null when the trip has no route points; the places become the landmarks and the last point
     * the finish.
     */
    fun loadNavigation(navigationType: NavigationType, reversed: Boolean = false): Navigation? {
        val points = if (reversed) allPoints.reversed() else allPoints
        // An empty trace, or segments with no points, leave no route to follow, so no Navigation
        // is made.
        if (points.isEmpty()) return null
        // Every place becomes a landmark whatever the direction, keyed by its raw id.
        val landmarks = places.map { place -> Landmark.Object(place.position, place.id.rawValue, place.name) }
        // The finish is the last point of the list actually walked. For points A, B, C reversed,
        // the route is C, B, A and it finishes at A.
        return Navigation(
            routePoints = points,
            pointsOnRoute = landmarks + Landmark.Finish(points.last())
        )
    }

    fun loadReversedNaviagtion(navigationType: NavigationType): Navigation? =
        loadNavigation(navigationType, true)
}
