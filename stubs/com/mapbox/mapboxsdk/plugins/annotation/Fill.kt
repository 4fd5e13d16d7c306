// Stand-in for the Mapbox annotation plugin's com.mapbox.mapboxsdk.plugins.annotation.Fill.
package com.mapbox.mapboxsdk.plugins.annotation

import android.graphics.PointF
import android.graphics.RectF
import com.mapbox.geojson.Geometry
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap

class Fill internal constructor(
    id: Long,
    var latLngs: List<List<LatLng>>
) : Annotation(id) {

    /**
     * The polygon is rebuilt from latLngs on every call, so a changed list counts in queries at
     * once, while the real plugin redraws a changed fill only after the manager's update call.
     */
    override fun geometry(): Geometry =
        Polygon.fromLngLats(latLngs.map { ring -> ring.map { Point.fromLngLat(it.longitude, it.latitude) } })

    /**
     * Hit when the rectangle's center lies inside the outer ring and outside every hole, or the
     * rectangle touches an edge.
     */
    override fun isHit(mapboxMap: MapboxMap, rect: RectF): Boolean {
        val rings = latLngs.map { ring -> ring.map { mapboxMap.projection.toScreenLocation(it) } }
        if (rings.isEmpty()) return false
        val center = PointF(rect.centerX(), rect.centerY())
        val inside = contains(rings.first(), center) && rings.drop(1).none { contains(it, center) }
        val reach = rect.halfSize()
        return inside || rings.any { ring ->
            (ring + ring.take(1)).zipWithNext().any { (a, b) -> distanceToSegment(center, a, b) <= reach }
        }
    }

    private fun contains(ring: List<PointF>, point: PointF): Boolean {
        var inside = false
        var j = ring.size - 1
        for (i in ring.indices) {
            val a = ring[i]
            val b = ring[j]
            if ((a.y > point.y) != (b.y > point.y) &&
                point.x < (b.x - a.x) * (point.y - a.y) / (b.y - a.y) + a.x
            ) {
                inside = !inside
            }
            j = i
        }
        return inside
    }
}
