/*
 * Pairs a map-click callback with the weight that orders its dispatch.
 */
package pl.norririo.mapbox_engine

import pl.norririo.library.latLngAlt.LatLng

class MapClickListener(
    val weight: Int,
    val listener: (LatLng) -> Boolean
)
