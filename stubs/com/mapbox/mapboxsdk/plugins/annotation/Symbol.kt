// Stand-in for the Mapbox annotation plugin's com.mapbox.mapboxsdk.plugins.annotation.Symbol.
package com.mapbox.mapboxsdk.plugins.annotation

import android.graphics.RectF
import com.mapbox.geojson.Geometry
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap

class Symbol internal constructor(
    id: Long,
    var latLng: LatLng,
    var iconImage: String,
    var iconAnchor: String,
    var iconOpacity: Float,
    var symbolSortKey: Float
) : Annotation(id) {

    override fun geometry(): Geometry = Point.fromLngLat(latLng.longitude, latLng.latitude)

    /** The icon's box on screen, placed by the anchor, against the rectangle. */
    override fun isHit(mapboxMap: MapboxMap, rect: RectF): Boolean {
        val icon = mapboxMap.style?.getImage(iconImage) ?: return false
        val point = mapboxMap.projection.toScreenLocation(latLng)
        // Unlike Mapbox icon-anchor, left, right and corner anchors still centre the box here;
        // only bottom and top shift it.
        val left = point.x - icon.width / 2f
        val top = when (iconAnchor) {
            "bottom" -> point.y - icon.height
            "top" -> point.y
            else -> point.y - icon.height / 2f
        }
        return RectF.intersects(RectF(left, top, left + icon.width, top + icon.height), rect) ||
            RectF(left, top, left + icon.width, top + icon.height).contains(rect.centerX(), rect.centerY())
    }
}
