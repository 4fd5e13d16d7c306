/*
 * An item placed on the map by position, carrying its own icon key.
 */
package pl.norririo.map_engine.clustering

import pl.norririo.library.latLngAlt.LatLng

interface ClusterItem : LatLng {
    val uniqueIconKey: String
}
