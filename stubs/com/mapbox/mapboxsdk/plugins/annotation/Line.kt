// Stand-in for the Mapbox annotation plugin's com.mapbox.mapboxsdk.plugins.annotation.Line.
package com.mapbox.mapboxsdk.plugins.annotation

import android.graphics.RectF
import com.mapbox.geojson.Geometry
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap

class Line internal constructor(
    id: Long,
    var latLngs: List<LatLng>,
    var lineWidth: Float
) : Annotation(id) {

    override fun geometry(): Geometry =
        LineString.fromLngLats(latLngs.map { Point.fromLngLat(it.longitude, it.latitude) })

    /** Hit when the rectangle comes within half the line width of a segment. */
    override fun isHit(mapboxMap: MapboxMap, rect: RectF): Boolean {
        val points = latLngs.map { mapboxMap.projection.toScreenLocation(it) }
        val center = android.graphics.PointF(rect.centerX(), rect.centerY())
        val reach = lineWidth / 2f + rect.halfSize()
        return points.zipWithNext().any { (a, b) -> distanceToSegment(center, a, b) <= reach }
    }
}
