/*
 * Derives summary figures for a list of track points: the total length, plus the total ascent and
 * descent summed from consecutive altitude changes. The duration is always reported as zero
 * minutes.
 */
package pl.norririo.library.navigationRouterLibrary

import kotlin.time.Duration.Companion.minutes
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.navigationEngine.foundRoute.attributes.RouteAttributes
import pl.norririo.library.units.distance.meters

class RouteAttributesCalculator {

    fun calculate(points: List<LatLngAlt>): RouteAttributes {
        return createRouteAttributes(points)
    }

    private fun createRouteAttributes(points: List<LatLngAlt>): RouteAttributes {
        val descent = getDescent(points)
        val ascent = getAscent(points)
        return RouteAttributes(
            LatLng.calculateLength(points),
            0.minutes,
            ascent.meters,
            descent.meters
        )
    }

    /**
     * The first point only seeds the previous altitude. After that, every drop adds to the total,
     * and rises are ignored. For altitudes 100, 90, 95, 80 the descent is 10+15=25, and an empty
     * or single-point list gives 0.
     */
    private fun getDescent(gpxPoints: List<LatLngAlt>): Double {
        var descent = 0.0
        var previous: Double? = null
        gpxPoints.forEach {
            if (previous == null) {
                previous = it.altitude
            } else {
                if (it.altitude < previous!!)
                    descent += (previous!! - it.altitude)
                previous = it.altitude
            }
        }
        return descent
    }

    /**
     * This mirrors getDescent, summing rises only. For 100, 90, 95, 80 the ascent is 5.
     */
    private fun getAscent(gpxPoints: List<LatLngAlt>): Double {
        var ascent = 0.0
        var previous: Double? = null
        gpxPoints.forEach {
            if (previous == null) {
                previous = it.altitude
            } else {
                if (it.altitude > previous!!)
                    ascent += (it.altitude - previous!!)
                previous = it.altitude
            }
        }
        return ascent
    }
}
