// Stand-in for the Mapbox Maps SDK's com.mapbox.mapboxsdk.camera.CameraUpdateFactory.
package com.mapbox.mapboxsdk.camera

import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.mapbox.mapboxsdk.maps.MapboxMap
import kotlin.math.ln
import kotlin.math.min

object CameraUpdateFactory {

    @JvmStatic
    fun newCameraPosition(cameraPosition: CameraPosition): CameraUpdate = object : CameraUpdate {
        override fun getCameraPosition(mapboxMap: MapboxMap): CameraPosition = cameraPosition
    }

    /**
     * Centers the bounds and takes the largest zoom at which they fit the view less the padding;
     * bearing and tilt go back to 0.
     */
    @JvmStatic
    fun newLatLngBounds(
        bounds: LatLngBounds,
        paddingLeft: Int,
        paddingTop: Int,
        paddingRight: Int,
        paddingBottom: Int
    ): CameraUpdate = object : CameraUpdate {
        override fun getCameraPosition(mapboxMap: MapboxMap): CameraPosition {
            val projection = mapboxMap.projection
            val west = projection.worldX(bounds.longitudeWest, 0.0)
            var east = projection.worldX(bounds.longitudeEast, 0.0)
            if (east < west) east += projection.worldSize(0.0)
            val north = projection.worldY(bounds.latitudeNorth, 0.0)
            val south = projection.worldY(bounds.latitudeSouth, 0.0)
            val width = (projection.viewWidth - paddingLeft - paddingRight).coerceAtLeast(1)
            val height = (projection.viewHeight - paddingTop - paddingBottom).coerceAtLeast(1)
            val scaleX = if (east - west > 0) width / (east - west) else Double.MAX_VALUE
            val scaleY = if (south - north > 0) height / (south - north) else Double.MAX_VALUE
            val zoom = min(ln(min(scaleX, scaleY)) / ln(2.0), MapboxMap.MAX_ZOOM)
            val target = projection.fromWorld((west + east) / 2, (north + south) / 2, 0.0)
            return CameraPosition.Builder()
                .target(target)
                .zoom(zoom)
                .bearing(0.0)
                .tilt(0.0)
                .padding(paddingLeft.toDouble(), paddingTop.toDouble(), paddingRight.toDouble(), paddingBottom.toDouble())
                .build()
        }
    }
}
