/*
 * Holds a serializable route made of a point trace, landmarks and optional attributes, and
 * converts it into the engine's FoundRoute. The conversion does not use the attributes field.
 * Instead it builds new attributes from the trace: the length comes from LatLng.calculateLength,
 * the duration is set to zero, and the ascent and descent are summed from altitude changes between
 * consecutive points.
 */
package pl.norririo.library.findRouteClient.legacy

import kotlin.time.Duration.Companion.minutes
import kotlinx.serialization.Serializable
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.latLngAlt.serializer.LatLngAltSerializer
import pl.norririo.library.navigationEngine.foundRoute.FoundRoute
import pl.norririo.library.navigationEngine.foundRoute.attributes.RouteAttributes
import pl.norririo.library.navigationEngine.foundRoute.attributes.RouteAttributesSerializer
import pl.norririo.library.navigationEngine.foundRoute.trace.Trace
import pl.norririo.library.units.distance.meters

@Serializable
data class FoundRoute2(
    val trace: List<@Serializable(with = LatLngAltSerializer::class) LatLngAlt>,
    val landmarks: List<Landmark2> = emptyList(),
    val attributes: @Serializable(with = RouteAttributesSerializer::class) RouteAttributes? = null
) {
    fun toFoundRoute(): FoundRoute {
        return FoundRoute(
            trace = Trace(trace),
            landmarks = landmarks.map { it.toLandmark() },
            attributes = createRouteAttributes(trace)
        )
    }

    private fun createRouteAttributes(points: List<LatLngAlt>): RouteAttributes {
        return RouteAttributes(
            distance = LatLng.calculateLength(points),
            duration = 0.minutes,
            ascend = getAscent(points).meters,
            descend = getDescent(points).meters,
        )
    }

    /**
     * Adds up only the drops, so altitudes 100, 90, 95, 80 give 10 + 15 = 25. Rises are skipped,
     * and an empty or single-point list gives 0.
     */
    private fun getDescent(gpxPoints: List<LatLngAlt>): Double {
        var descent = 0.0
        // Null until the first point is read; that point only sets the starting altitude and adds
        // nothing.
        var lastAltitude: Double? = null
        for (gpxPoint in gpxPoints) {
            if (lastAltitude == null) {
                lastAltitude = gpxPoint.altitude
            } else {
                if (gpxPoint.altitude < lastAltitude) {
                    descent += lastAltitude - gpxPoint.altitude
                }
                lastAltitude = gpxPoint.altitude
            }
        }
        return descent
    }


    /**
     * Works like getDescent but adds up only the rises, so altitudes 100, 90, 95, 80 give 5.
     */
    private fun getAscent(gpxPoints: List<LatLngAlt>): Double {
        var ascent = 0.0
        var lastAltitude: Double? = null
        for (gpxPoint in gpxPoints) {
            if (lastAltitude == null) {
                lastAltitude = gpxPoint.altitude
            } else {
                if (gpxPoint.altitude > lastAltitude) {
                    ascent += gpxPoint.altitude - lastAltitude
                }
                lastAltitude = gpxPoint.altitude
            }
        }
        return ascent
    }
}
