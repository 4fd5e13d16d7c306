/*
 * Represents a line drawn by a map engine. Removal and click-listener calls are forwarded to the
 * owning engine with this instance as the key, so that engine decides what is removed.
 */
package pl.norririo.map_engine.polyline

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.map_engine.engine.BaseMapEngine

class Polyline(
    val color: Int,
    val width: Float,
    val points: List<LatLng>,
    internal val baseMapEngine: BaseMapEngine<*, *, *, *>,
    var tag: Any? = null,
    val id: String,
    val type: PolylineType
) {

    fun remove() {
        baseMapEngine.removePolyline(this)
    }

    fun addOnClickListener(listener: (LatLng) -> Unit) {
        baseMapEngine.addOnPolylineListener(this, listener)
    }

    fun removeOnClickListener() {
        baseMapEngine.removeOnClickListener(this)
    }

    override fun toString(): String {
        return "Polyline(fillColor=$color, points=$points)"
    }

    /**
     * Only id is compared, so two instances with the same id are equal even when their points or
     * color differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Polyline) return false

        return id == other.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

}
