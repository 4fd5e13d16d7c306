/*
 * Computes the turn angle at a vertex in degrees, treating latitude and longitude as flat y and x
 * coordinates.
 */
package pl.norririo.library.navigationEngine.math.angle

import kotlin.math.PI
import kotlin.math.atan2
import pl.norririo.library.latLngAlt.LatLngAlt

fun angleBetween(current: LatLngAlt, next: LatLngAlt, next2: LatLngAlt): Double {
    var angrad =
        atan2(current.latitude - next.latitude, current.longitude - next.longitude) - atan2(
            next2.latitude - next.latitude,
            next2.longitude - next.longitude
        )
    // Keeps the result in [0, 2π); three points on one straight line give π, so 180 degrees.
    if (angrad < 0) angrad += 2 * PI
    return toDegrees(angrad)
}

fun toDegrees(angrad: Double): Double {
    return angrad * 180.0 / PI
}
