/*
 * Contract for items that have a location.
 */
package pl.norririo.treespot.treespotCommon.baseItem

import pl.norririo.library.latLngAlt.LatLngAlt

interface Positionable {

    val position: LatLngAlt

    /**
     * False if either coordinate is exactly 0.0.
     */
    val hasPosition: Boolean get() = position.latitude != 0.0 && position.longitude != 0.0
}
