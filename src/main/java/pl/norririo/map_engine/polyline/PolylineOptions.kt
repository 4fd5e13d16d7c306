/*
 * Holds mutable settings for a polyline before it is drawn; each instance starts with a random
 * UUID id and the Normal type.
 */
package pl.norririo.map_engine.polyline

import java.util.UUID

import pl.norririo.library.latLngAlt.LatLng

class PolylineOptions() {

    var color: Int = 0
    var offset: Float = 0f
    var width: Float = 5f
    private val mutablePoints: MutableList<LatLng> = mutableListOf()
    /**
     * This is the same list object as mutablePoints exposed read-only, so later addPoint calls
     * show up here.
     */
    val points: List<LatLng> = mutablePoints

    var tag: Any? = null
    var id: String = UUID.randomUUID().toString()
    var type: PolylineType = PolylineType.Normal()

    fun addPoint(lngAlt: LatLng) {
        mutablePoints.add(element = lngAlt)
    }

    fun addPoints(latLngs: Collection<LatLng>) {
        mutablePoints.addAll(elements = latLngs)
    }

}
