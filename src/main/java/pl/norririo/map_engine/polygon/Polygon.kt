/*
 * Holds a polygon's colors and vertices, and hands removal and click-listener changes to the
 * engine that created it, so these calls act on that engine only.
 */
package pl.norririo.map_engine.polygon

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.latLngAlt.bounds.MapBounds
import pl.norririo.map_engine.engine.BaseMapEngine

class Polygon internal constructor(
    val fillColor: Int,
    val strokeColor: Int,
    val points: List<LatLng>,
    internal val baseMapEngine: BaseMapEngine<*, *, *, *>
) {

    var tag: Any? = null

    /**
     * Computed once, on first access, from the vertices with altitude set aside; the !! throws if
     * MapBounds.from returns null.
     */
    val bounds by lazy {
        MapBounds.from(points.map { LatLngAlt.create(latitude = it.latitude, longitude = it.longitude) })!!//TODO altitude
    }

    fun remove() {
        baseMapEngine.removePolygon(this)
    }

    fun addOnClickListener(listener: () -> Unit) {
        baseMapEngine.addOnPolygonListener(this, listener)
    }

    fun removeOnClickListener() {
        baseMapEngine.removeOnClickListener(this)
    }

    /**
     * Compares colors and the ordered point list only; tag and engine are ignored, matching what
     * hashCode combines.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Polygon) return false

        if (fillColor != other.fillColor) return false
        if (strokeColor != other.strokeColor) return false
        return points == other.points
    }

    override fun hashCode(): Int {
        var result = fillColor
        result = 31 * result + strokeColor
        result = 31 * result + points.hashCode()
        return result
    }

    override fun toString(): String {
        return "Polygon(fillColor=$fillColor, strokeColor=$strokeColor, points=$points)"
    }


}
