/*
 * Picks which visible route segments a map tap hit, and the nearest point on them. Hidden segments
 * are skipped, and so are segments whose bounding box, widened by clickedMargin, does not contain
 * the tap. The remaining segments are scanned piece by piece with findClosestPoint. Distances are
 * plain Euclidean differences of latitude and longitude, and a hit is accepted only if it is
 * closer than a zoom-dependent limit from calculateMinDistance.
 */
package pl.norririo.treespot.coretreespotbridge.router.segment

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.treespot.coretreespotbridge.router.point.RoutePoint
import kotlin.math.sqrt

internal object ClickedSegmentsFinder {
    private var clickedMargin: Double = 0.01

    @OptIn(ExperimentalStdlibApi::class)
    private val calculateMinDistance: (zoom: Float) -> Double = { zoom ->
        val zoom = zoom.toInt()
        (0..20).indexOf(zoom).let { index ->
            val array = doubleArrayOf(0.5, 0.5, 0.5, 0.5, 0.5, 0.5, 0.2, 0.1, 0.07, 0.05, 0.03, 0.01, 0.009, 0.007, 0.005, 0.001, 0.001, 0.001, 0.001, 0.001, 0.001)
            if(index >= 0 && index < array.size) array[(0..20).indexOf(zoom)] else 0.5
        }

    }

    private fun recalculateClickedMargin(zoom: Float, interpolator: (Float) -> Double = calculateMinDistance) =
        interpolator(zoom)

    fun findClickedSegment(
        point: LatLng,
        segments: List<RouteSegment>,
        zoom: Float
    ): Pair<List<Int>, LatLng> {
        var closestPoint: LatLng = point

        // Only hits closer than this limit are recorded. If there are none, the result is an empty
        // id list paired with the tap point itself.
        var minDistance: Double = recalculateClickedMargin(zoom)
        val ids = mutableListOf<Int>()


        segments.filter { segment -> segment.hidden.not() }.forEach segments@{ segment ->



            //if segment is not inside the rectangle, skip it
            if (
                point.longitude < (segment.southWest?.longitude ?: 0.0) - clickedMargin ||
                point.longitude > (segment.northEast?.longitude ?: 0.0) + clickedMargin
            ) return@segments

            // A missing corner is read as 0.0, which moves that edge of the box to latitude or
            // longitude zero.
            if (
                point.latitude > (segment.northEast?.latitude ?: 0.0) + clickedMargin ||
                point.latitude < (segment.southWest?.latitude ?: 0.0) - clickedMargin
            ) return@segments





            var testMinDistance: Double = Double.MAX_VALUE
            for (i: Int in 1..<segment.currentPoints.size) {
                val pStart: RoutePoint = segment.currentPoints[i - 1]
                val pEnd: RoutePoint = segment.currentPoints[i]



                val segmentPoint = findClosestPoint(
                    LatLng.create(pStart.latitude, pStart.longitude),
                    LatLng.create(pEnd.latitude, pEnd.longitude),
                    p3 = point
                )



                val latitudeDifference = segmentPoint.latitude - point.latitude
                val longitudeDifference = segmentPoint.longitude - point.longitude
                val distance = sqrt(
                    latitudeDifference * latitudeDifference + longitudeDifference * longitudeDifference
                )

                // testMinDistance tracks the best piece of this segment only, while minDistance
                // holds the best over all segments so far. When pieces from different segments are
                // exactly equally close, every such segment's id is kept.
                if (testMinDistance > distance) {
                    testMinDistance = distance

                    // A strictly closer hit replaces every earlier id. The tie check below is
                    // skipped in that case, so this id is added once.
                    if (minDistance > testMinDistance) {
                        ids.clear()
                        minDistance = testMinDistance
                        closestPoint = segmentPoint
                        ids.add(segment.id)
                    }
                    else if (minDistance == testMinDistance) ids.add(segment.id)
                }
            }
        }

        return ids to closestPoint
    }

    /**
     * Projects p3 onto the line through p1 and p2, then clamps the parameter t to 0..1 so the
     * result stays on the piece. Example: p1 (0,0), p2 (0,2) and p3 (1,1) give t = 2/4 = 0.5 and
     * the point (0,1).
     */
    private fun findClosestPoint(p1: LatLng, p2: LatLng, p3: LatLng): LatLng {
        // Wektor kierunkowy odcinka
        val dx: Double = p2.latitude - p1.latitude
        val dy: Double = p2.longitude - p1.longitude

        // Jeśli segment jest punktem, zwróć go bezpośrednio
        if (dx == 0.0 && dy == 0.0) {
            return p1
        }

        // Oblicz parametr 't'
        val t =
            ((p3.latitude - p1.latitude) * dx + (p3.longitude - p1.longitude) * dy) / (dx * dx + dy * dy)

        // Jeśli t < 0, najbliższy punkt to p1
        if (t < 0) {
            return p1
        }

        // Jeśli t > 1, najbliższy punkt to p2
        if (t > 1) {
            return p2
        }

        // W przeciwnym razie, najbliższy punkt jest na segmencie
        return LatLng.create(latitude = p1.latitude + t * dx, longitude = p1.longitude + t * dy)
    }
}
