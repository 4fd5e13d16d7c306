package pl.norririo.map_engine.polygon

import pl.norririo.library.latLngAlt.LatLng

/**
 * The points form one outer ring; colors are packed ARGB ints.
 */
class PolygonOptions(
    val fillColor: Int,
    val strokeColor: Int,
    val points: List<LatLng>
)
