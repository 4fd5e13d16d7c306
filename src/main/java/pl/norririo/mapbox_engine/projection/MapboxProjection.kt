/*
 * Turns the on-screen map area inside the given padding into latitude/longitude bounds, using the
 * Mapbox projection held by the MapboxView. The public getVisibleRegion returns null while the map
 * or its projection is missing; otherwise it hands off to a private extension on Projection. That
 * extension unprojects the centre and four corners of the padded rectangle. It sorts each corner
 * to the east or west side by its bearing from the centre and keeps, on each side, the corner
 * farthest in longitude. If the east edge ends up numerically below the west edge, 360 is added to
 * it, so bounds crossing the antimeridian stay one continuous range.
 */
package pl.norririo.mapbox_engine.projection

import android.graphics.PointF
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.Projection
import pl.norririo.library.latLngAlt.BaseLatLngAlt
import pl.norririo.library.latLngAlt.bounds.MapBounds
import pl.norririo.mapbox_engine.MapboxView
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

class MapboxProjection(private val mapboxView: MapboxView) {

    fun getVisibleRegion(paddingLeft: Int, paddingTop: Int, paddingRight: Int, paddingBottom: Int): MapBounds? =
        mapboxView.mapbox?.projection?.getVisibleRegion(paddingLeft, paddingTop, paddingRight, paddingBottom)


    /**
     * Computes the bounds of the map area visible inside the given padding.
     */
    private fun Projection.getVisibleRegion(
        paddingLeft: Int,
        paddingTop: Int,
        paddingRight: Int,
        paddingBottom: Int
    ): MapBounds {
        val leftPadding = paddingLeft
        // This is an x coordinate, not a padding amount: with width 1080 and paddingRight 40 it is
        // 1040.
        val rightPadding = mapboxView.width - paddingRight
        val topPadding = paddingTop
        val bottomPadding = mapboxView.height - paddingBottom
        // The centre of the padded rectangle is the reference point for every bearing and
        // longitude span below.
        val center =
            fromScreenLocation(PointF(leftPadding + (rightPadding - leftPadding) / 2F,
                topPadding + (bottomPadding - topPadding) / 2F))
        val topLeftPoint = fromScreenLocation(PointF(leftPadding.toFloat(), topPadding.toFloat()))
        val topRightPoint = fromScreenLocation(PointF(rightPadding.toFloat(), topPadding.toFloat()))
        val bottomRightPoint = fromScreenLocation(PointF(rightPadding.toFloat(), bottomPadding.toFloat()))
        val bottomLeftPoint = fromScreenLocation(PointF(leftPadding.toFloat(), bottomPadding.toFloat()))

        var westLng = 0.0
        var eastLng = 0.0
        var westSpanDegrees = 0.0
        var eastSpanDegrees = 0.0
        // North starts at the minimum and south at the maximum, so the first corner replaces both.
        var northLat = -90.0
        var southLat = 90.0

        val points = listOf(topRightPoint, bottomRightPoint, bottomLeftPoint, topLeftPoint)

        for (point in points) {
            //łaczy punkt na siatce z punktem na mapie i mierzy az do 180 stopnia
            val degrees = bearing(center, point)
            when {
                // The bearing from atan2 lies in -180..180, so zero and positive bearings count as
                // east of the centre and negative ones as west.
                degrees >= 0 -> {
                    // This is the eastward span from the centre to the corner; the west branch
                    // swaps the arguments to measure westward.
                    val degreesSpan = getLongitudeSpan(point.longitude, center.longitude)
                    if (degreesSpan > eastSpanDegrees) {
                        eastLng = point.longitude
                        eastSpanDegrees = degreesSpan
                    }
                }
                else -> {
                    val degreesSpan = getLongitudeSpan(center.longitude, point.longitude)
                    if (degreesSpan > westSpanDegrees) {
                        westLng = point.longitude
                        westSpanDegrees = degreesSpan
                    }
                }
            }
            if (northLat < point.latitude) {
                northLat = point.latitude
            }
            if (southLat > point.latitude) {
                southLat = point.latitude
            }
        }

        val bounds: MapBounds
        // An example is west 170 and east -170: east becomes 190, giving the range 170..190.
        if (eastLng < westLng) {
            bounds = MapBounds(
                BaseLatLngAlt(southLat, westLng),
                BaseLatLngAlt(northLat, eastLng + 360.0)
            )
        } else {
            bounds = MapBounds(
                BaseLatLngAlt(southLat, westLng),
                BaseLatLngAlt(northLat, eastLng)
            )
        }

        return bounds
    }

    /**
     * This returns how far east `east` lies from `west`, in (0, 360]. For east 10 and west 350,
     * the difference is 340 and east is not greater, so the result is 20. Equal inputs give 360.
     */
    private fun getLongitudeSpan(east: Double, west: Double): Double {
        val ans = abs(east - west)
        return when {
            (east > west) -> ans
            else -> 360.0 - ans
        }
    }

    /**
     * This is the initial great-circle bearing from latLng1 to latLng2 in degrees, where 0 is
     * north and 90 is east.
     */
    private fun bearing(latLng1: LatLng, latLng2: LatLng): Double {
        val long1 = latLng1.longitude.degreesToRadians()
        val long2 = latLng2.longitude.degreesToRadians()
        val lat1 = latLng1.latitude.degreesToRadians()
        val lat2 = latLng2.latitude.degreesToRadians()
        val d_long = long2 - long1
        val y = sin(d_long) * cos(lat2)
        val x = cos(lat1) * sin(lat2) - sin(lat1) * cos(lat2) * cos(d_long)
        val brng = atan2(y, x).radiansToDegrees()
        return brng
    }

    internal fun Double.degreesToRadians(): Double {
        val degrees = this
        return degrees % 360 * PI / 180
    }

    internal fun Double.radiansToDegrees(): Double {
        val radians = this
        return radians % (2 * PI) * 180 / PI
    }
}
