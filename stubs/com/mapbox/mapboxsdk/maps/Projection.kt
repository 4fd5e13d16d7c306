// Stand-in for the Mapbox Maps SDK's com.mapbox.mapboxsdk.maps.Projection: Web Mercator from the camera and the view size.
package com.mapbox.mapboxsdk.maps

import android.graphics.PointF
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.mapbox.mapboxsdk.geometry.VisibleRegion
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.tan

class Projection internal constructor(private val mapboxMap: MapboxMap, private val mapView: MapView) {

    internal val viewWidth: Int get() = mapView.width
    internal val viewHeight: Int get() = mapView.height

    internal fun worldSize(zoom: Double) = TILE_SIZE * 2.0.pow(zoom)

    internal fun worldX(longitude: Double, zoom: Double) = (longitude + 180.0) / 360.0 * worldSize(zoom)

    internal fun worldY(latitude: Double, zoom: Double): Double {
        val lat = latitude.coerceIn(-MAX_LATITUDE, MAX_LATITUDE) * PI / 180.0
        return (1.0 - ln(tan(lat) + 1.0 / cos(lat)) / PI) / 2.0 * worldSize(zoom)
    }

    internal fun fromWorld(x: Double, y: Double, zoom: Double): LatLng {
        val size = worldSize(zoom)
        var longitude = x / size * 360.0 - 180.0
        while (longitude > 180.0) longitude -= 360.0
        while (longitude < -180.0) longitude += 360.0
        val n = PI - 2.0 * PI * y / size
        val latitude = 180.0 / PI * atan(0.5 * (exp(n) - exp(-n)))
        return LatLng(latitude, longitude)
    }

    /** Screen point of the camera target: the view center moved by the camera padding. */
    private fun center(): PointF {
        val padding = mapboxMap.cameraPosition.padding ?: DoubleArray(4)
        return PointF(
            ((viewWidth + padding[0] - padding[2]) / 2.0).toFloat(),
            ((viewHeight + padding[1] - padding[3]) / 2.0).toFloat()
        )
    }

    /**
     * Camera tilt is never read here, so screen points come out as for a flat, untilted map; the
     * Mapbox SDK's projection follows the tilted camera.
     */
    fun toScreenLocation(location: LatLng): PointF {
        val camera = mapboxMap.cameraPosition
        val zoom = camera.zoom
        var dx = worldX(location.longitude, zoom) - worldX(camera.target.longitude, zoom)
        val size = worldSize(zoom)
        if (dx > size / 2) dx -= size
        if (dx < -size / 2) dx += size
        val dy = worldY(location.latitude, zoom) - worldY(camera.target.latitude, zoom)
        val angle = -camera.bearing * PI / 180.0
        val center = center()
        return PointF(
            (center.x + dx * cos(angle) - dy * sin(angle)).toFloat(),
            (center.y + dx * sin(angle) + dy * cos(angle)).toFloat()
        )
    }

    /**
     * Like toScreenLocation, this ignores tilt, which the Mapbox SDK takes into account.
     */
    fun fromScreenLocation(point: PointF): LatLng {
        val camera = mapboxMap.cameraPosition
        val zoom = camera.zoom
        val center = center()
        val sx = (point.x - center.x).toDouble()
        val sy = (point.y - center.y).toDouble()
        val angle = camera.bearing * PI / 180.0
        val dx = sx * cos(angle) - sy * sin(angle)
        val dy = sx * sin(angle) + sy * cos(angle)
        return fromWorld(
            worldX(camera.target.longitude, zoom) + dx,
            worldY(camera.target.latitude, zoom) + dy,
            zoom
        )
    }

    /**
     * The box around the four view corners.
     */
    val visibleRegion: VisibleRegion
        get() {
            val farLeft = fromScreenLocation(PointF(0f, 0f))
            val farRight = fromScreenLocation(PointF(viewWidth.toFloat(), 0f))
            val nearLeft = fromScreenLocation(PointF(0f, viewHeight.toFloat()))
            val nearRight = fromScreenLocation(PointF(viewWidth.toFloat(), viewHeight.toFloat()))
            val corners = listOf(farLeft, farRight, nearLeft, nearRight)
            val bounds = LatLngBounds.from(
                corners.maxOf { it.latitude },
                corners.maxOf { it.longitude },
                corners.minOf { it.latitude },
                corners.minOf { it.longitude }
            )
            return VisibleRegion(bounds)
        }

    internal companion object {
        const val TILE_SIZE = 512.0
        const val MAX_LATITUDE = 85.051128779806604

        fun clampLatitude(latitude: Double) = max(-MAX_LATITUDE, min(MAX_LATITUDE, latitude))
    }
}
