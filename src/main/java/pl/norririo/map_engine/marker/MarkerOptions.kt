package pl.norririo.map_engine.marker

import pl.norririo.library.latLngAlt.LatLng

/**
 * Mutable holder passed to the engine; opacity defaults to 1f, fully opaque.
 */
class MarkerOptions<T>(
    var position: LatLng,
    var icon: T,
    var anchorType: AnchorType,
    var tag: Any? = null,
    var opacity: Float = 1f,
    var zIndex: Float = 0f,
    var iconId: String? = null
)
