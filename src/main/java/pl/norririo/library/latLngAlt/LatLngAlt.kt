/*
 * Adds an altitude to the LatLng contract and derives two measures from it. One is a direction to
 * another point, computed with spherical bearing trigonometry. The other is a straight-line
 * distance that combines the inherited haversine ground distance with the altitude difference.
 */
package pl.norririo.library.latLngAlt

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.serialization.Serializable
import pl.norririo.library.latLngAlt.serializer.LatLngAltSerializer
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.distance.meters

@Serializable(with = LatLngAltSerializer::class)
interface LatLngAlt : LatLng {
    val altitude: Double

    fun angleToCoordinate(position: LatLngAlt): Double {
        //φ1,λ1 is the start point, φ2,λ2 the end point (Δλ is the difference in longitude)

        val lat1 = Math.toRadians(latitude)
        val long1 = Math.toRadians(longitude)
        val lat2 = Math.toRadians(position.latitude)
        val long2 = Math.toRadians(position.longitude)


        val y = sin(long2 - long1) * cos(lat2)
        val x = cos(lat1) * sin(lat2) - sin(lat1) * cos(lat2) * cos(long2 - long1)
        // atan2 gives a bearing in (-180, 180] measured clockwise from north. The next line folds
        // it to [0, 360) and subtracts it from 360, so the angle grows counterclockwise and lies
        // in (0, 360]. Example: due east gives 90, then 270; due north gives 0, then 360.
        var angle = toDegrees(atan2(y, x))
        angle = 360 - (angle + 360) % 360
        return angle
    }


    /**
     * Calculate distance between two geo position with using height
     * @return Distance
     */

    fun distanceWithHeightToPoint(secondPoint: LatLngAlt): Distance =
        calculateDistanceWithHeight(this, secondPoint)


    private fun toDegrees(angrad: Double): Double {
        return angrad * 180.0 / Math.PI
    }

    companion object {
        /**
         * Also the default altitude for create, so two points built without one get a height
         * difference of 0.
         */
        val UNKNOWN_ALTITUDE: Double = Double.MIN_VALUE

        fun create(
            latitude: Double,
            longitude: Double,
            altitude: Double = LatLngAlt.UNKNOWN_ALTITUDE,
        ): LatLngAlt = BaseLatLngAlt(latitude, longitude, altitude)

        /**
         * Calculate distance between two geo position with using height
         * @return Distance
         */
        fun calculateDistanceWithHeight(from: LatLngAlt, to: LatLngAlt): Distance {
            val distance = LatLng.calculateDistance(
                from.latitude,
                from.longitude,
                to.latitude,
                to.longitude
            )
            // Pythagoras over ground distance and height: points 300 m apart with a 400 m climb
            // give 500 m.
            val heightDiff = to.altitude - from.altitude

            return sqrt(
                distance.inMeters.pow(2) + heightDiff.pow(2)
            ).meters
        }
    }
}
