/*
 * Treats a latitude/longitude pair both as a point on a flat plane and as a spot on a sphere.
 * Projection, nearest-segment search, squared lengths and fractions work on raw degrees, while
 * metre distances come from a haversine formula over a fixed radius. closestPointTo walks a
 * polyline through closestPointBetween and distanceToPoint, then asks percentageBetween where the
 * hit falls on the winning segment. The companion builds points, interpolates between them, sums
 * path lengths, and renders hemisphere-prefixed degree, minute and second text through the private
 * convert helper and its three format codes.
 */
package pl.norririo.library.latLngAlt

import kotlin.math.abs
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.serialization.Serializable
import pl.norririo.library.latLngAlt.format.CoordinatesDecimalFormat
import pl.norririo.library.latLngAlt.fraction.Fraction
import pl.norririo.library.latLngAlt.serializer.LatLngSerializer
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.distance.meters

@Serializable(with = LatLngSerializer::class)
interface LatLng {
    val latitude: Double
    val longitude: Double

    /**
     * Projects this point onto the segment v–w in degree space and clamps the projection parameter
     * t to [0, 1], so the result always lies on the segment; a zero-length segment returns v.
     * Example: v=(0,0), w=(0,10) and this=(3,4) give l2=100 and t=0.4, so the result is (0,4).
     */
    fun closestPointBetween(v: LatLng, w: LatLng): LatLng {
        val l2 = v.squaredDistanceTo(w)

        if (l2 == 0.0) return v

        val t =
            ((longitude - v.longitude) * (w.longitude - v.longitude) + (latitude - v.latitude) * (w.latitude - v.latitude)) / l2
        if (t < 0.0) return v
        if (t > 1.0) return w

        val latitude = v.latitude + (w.latitude - v.latitude) * t
        val longitude = v.longitude + t * (w.longitude - v.longitude)

        return create(latitude, longitude)
    }

    /**
     * Treats each consecutive pair of points as a segment and measures this point's metre distance
     * to the nearest spot on it. It keeps the first segment with the strictly smallest distance,
     * so ties go to the earlier segment.
     */
    fun closestPointTo(points: List<LatLng>): ClosestPoint? {
        var minDistance = Double.MAX_VALUE.meters
        var minRouteDistance = Double.MAX_VALUE.meters
        val size = points.size
        var closestIndexA = -1
        var closestIndexB = -1
        var closestPoint: LatLng = this

        // i starts at 1 so each pass pairs points[i - 1] with points[i]; a list of n points yields
        // n - 1 segments.
        for (i in 1 until size) {
            val pA = points[i - 1]
            val pB = points[i]
            val point = closestPointBetween(pA, pB)
            val currentDistance = point.distanceToPoint(this)

            if (minRouteDistance > currentDistance) {
                if (currentDistance < minDistance) {
                    minDistance = currentDistance
                    closestIndexA = i - 1
                    closestIndexB = i
                    closestPoint = point
                }

                minRouteDistance = currentDistance
            }
        }

        // The indices stay -1 only when the loop never beat the initial maximum, such as for an
        // empty or one-element list, which then gets null.
        return if (closestIndexA != -1 && closestIndexB != -1) {
            // Measured from the left end of the chosen segment, so 0 means the left point and 1
            // the right one.
            val percentage =
                closestPoint.percentageBetween(points[closestIndexA], points[closestIndexB])
            ClosestPoint(
                point = closestPoint,
                closestLeftIndex = closestIndexA,
                closestRightIndex = closestIndexB,
                percentage = percentage.toFloat(),
                distanceToRoute = minRouteDistance
            )
        } else {
            null
        }
    }

    /**
     * calculate distance to point
     */
    fun distanceToPoint(secondPoint: LatLng): Distance {
        return calculateDistance(latitude, longitude, secondPoint.latitude, secondPoint.longitude)
    }

    fun distanceToPointBetween(v: LatLng, w: LatLng) =
        distanceToPoint(closestPointBetween(v, w))

    /**
     * calculate percent between two points
     */
    fun percentageBetween(pointA: LatLng, pointB: LatLng): Double {
        // The root of the ratio of squared planar lengths, so a point halfway along gives 0.5.
        // Identical endpoints make l2 zero, which yields NaN or Infinity.
        val l2 = pointA.squaredDistanceTo(pointB)
        return sqrt(pointA.squaredDistanceTo(this) / l2)
    }

    /**
     * Calculates the squared distance to point with this formula: (x - x1)^2 + (y - y1)^2 = d^2
     */
    fun squaredDistanceTo(point: LatLng): Double {
        // Uses the plain planar formula on degrees, so the result is in squared degrees, not
        // metres, and a degree of longitude weighs the same as a degree of latitude.
        return (point.longitude - longitude) * (point.longitude - longitude) + (point.latitude - latitude) * (point.latitude - latitude)
    }

    fun toGeographicCoordinateFormat(): String =
        toGeographicCoordinateFormat(latitude, longitude)

    companion object {
        // Sphere radius in metres, scaled by the central angle in calculateDistance.
        val EARTH_RADIUS: Double = 6372797.560856
        val DEG_TO_RAD: Double = Math.PI / 180
        // Double.MIN_VALUE is the smallest positive double, not a negative number.
        val UNKNOWN_LATITUDE: Double = Double.MIN_VALUE
        val UNKNOWN_LONGITUDE: Double = Double.MIN_VALUE

        /**
         * Calculate distances
         * @param lon1 latitude
         * @param lat1 longitude
         * @param lon2 latitude
         * @param lat2 longitude
         * @return distance in meters
         */
        val calculateDistance: (lon1: Double, lat1: Double, lon2: Double, lat2: Double) -> Distance =
            { lon1, lat1, lon2, lat2 ->
                var result = -1.0

                if (lon1 != -1.0 && lon2 != -1.0 && lat1 != -1.0 && lat2 != -1.0) {
                    // Any argument exactly equal to -1.0 skips the formula and yields -1 metres.
                    // The first and third arguments feed the cosine terms, and every caller here
                    // passes latitudes in those positions.
                    val lonDiff = (lon1 - lon2) * DEG_TO_RAD
                    val latDiff = (lat1 - lat2) * DEG_TO_RAD

                    val sinLonDiff = sin(lonDiff * 0.5)
                    val sinLatDiff = sin(latDiff * 0.5)

                    val lon2Rad = lon2 * DEG_TO_RAD
                    val lon1Rad = lon1 * DEG_TO_RAD

                    // Haversine step: sin² of half the first-pair difference plus the cosine
                    // product times sin² of half the second-pair difference; b is the central
                    // angle in radians. Example: points one degree of latitude apart give b ≈
                    // 0.017453 and about 111,226 m.
                    val a = sinLonDiff * sinLonDiff + cos(lon2Rad) * cos(lon1Rad) * (sinLatDiff * sinLatDiff)
                    val b = 2 * asin(sqrt(a))

                    result = EARTH_RADIUS * b
                }

                result.meters
            }

        // Every point made here is a BaseLatLng; closestPointBetween builds its result through
        // this.
        fun create(latitude: Double, longitude: Double): LatLng =
            BaseLatLng(latitude, longitude)

        // Linear interpolation on degrees: from (0,0) to (10,20) with a fraction value of 0.25
        // gives (2.5,5).
        fun pointBetween(from: LatLng, to: LatLng, fraction: Fraction): LatLng = create(
            (to.latitude - from.latitude) * fraction.value + from.latitude,
            (to.longitude - from.longitude) * fraction.value + from.longitude
        )

        // Sums the metre distances between consecutive points; an empty or single-point collection
        // has no pairs and gives 0 m.
        fun calculateLength(latLngList: Collection<LatLng>): Distance {
            return latLngList
                .zipWithNext { current, next ->
                    calculateDistance(
                        current.latitude,
                        current.longitude,
                        next.latitude,
                        next.longitude
                    )
                }
                .map { it.inMeters }
                .sum()
                .meters
        }

        /**
         * Convert DEC to DMS format
         *
         * DD.DDD -> DD:MM:SS.SSS
         *
         * @param inputCoordinate Decimal coordinate
         * @param outputType Type of output String representation: see format* constants
         * @return coordinate in given format
         */
        private fun convert(inputCoordinate: Double, outputType: Int): String {
            // Accepts only values in [-180, 180]; NaN or an unknown outputType makes require throw
            // IllegalArgumentException.
            require(!(inputCoordinate < -180 || inputCoordinate > 180 || inputCoordinate.isNaN())) {
                ("coordinate="
                        + inputCoordinate)
            }
            require(
                !(outputType != formatDegrees && (outputType != formatMinutes
                        ) && (outputType != formatSecond))
            )
            { "outputType=$outputType" }

            val result = StringBuilder()
            var coordinate = inputCoordinate

            // The sign is written once and the rest works on the magnitude, so floor takes whole
            // parts toward zero.
            if (coordinate < 0) {
                result.append('-')
                coordinate = -coordinate
            }

            // The first whole part appended is whole degrees; its remainder times 60 becomes
            // minutes, and for formatSecond the remainder of that times 60 becomes seconds, with
            // the final leftover written through CoordinatesDecimalFormat. Example: 52.5 appends
            // "52:", then "30:", then the formatted 0.0.
            if (outputType == formatMinutes || outputType == formatSecond) {
                val minutes = floor(coordinate).toInt()
                result.append(minutes).append(':')
                coordinate = (coordinate - minutes) * 60.0
                if (outputType == formatSecond) {
                    val seconds = floor(coordinate).toInt()
                    result.append(seconds).append(':')
                    coordinate = (coordinate - seconds) * 60.0
                }
            }

            result.append(CoordinatesDecimalFormat().format(coordinate))

            return result.toString()
        }

        // Picks N or S, then E or W, from each sign and passes only the absolute value to convert,
        // so no minus sign reaches the split; 0 counts as N and E.
        fun toGeographicCoordinateFormat(latitude: Double, longitude: Double): String {
            val sb = StringBuilder()
            if (latitude < 0) sb.append("S ")
            else sb.append("N ")

            // Splitting on ':' gives degrees, minutes and seconds; the seconds text is cut at its
            // first comma, parsed and rounded to a whole number.
            val latitudeComponents = convert(abs(latitude), formatSecond)
                .split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

            sb.append(
                String.format(
                    "%s°%s'%s\"",
                    latitudeComponents[0],
                    latitudeComponents[1],
                    latitudeComponents[2].split(",").toTypedArray()[0].toDouble().roundToInt()
                )
            ).append(" ")

            if (longitude < 0) sb.append("W ")
            else sb.append("E ")

            val longitudeComponents =
                convert(abs(longitude), formatSecond).split(":".toRegex())
                    .dropLastWhile { it.isEmpty() }.toTypedArray()

            sb.append(
                String.format(
                    "%s°%s'%s\"",
                    longitudeComponents[0],
                    longitudeComponents[1],
                    longitudeComponents[2].split(",").toTypedArray()[0].toDouble().roundToInt()
                )
            )

            return sb.toString()
        }

        private const val formatDegrees = 0
        private const val formatMinutes = 1
        private const val formatSecond = 2
    }


}
