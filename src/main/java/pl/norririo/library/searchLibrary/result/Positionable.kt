/*
 * Lets a search result be placed on the map through its position.
 */
package pl.norririo.library.searchLibrary.result

import pl.norririo.library.latLngAlt.LatLng

/**
 * A result with a place on the map, so it can serve as a route point.
 */
interface Positionable {
    val position: LatLng
}
