/*
 * Adapts a trip place to the clustering library's item, reading its position and title from the
 * place on each access.
 */
package pl.norririo.treespot.guideModel.trip.detail.map

import library.admistad.pl.map_library.Clustering.ClusterItem
import pl.norririo.treespot.guideCommon.place.Place

/**
 * A place on the trip map with its position in the trip's place list, which its marker shows.
 */
class IndexedPoi(val index: Int, val item: Place) : ClusterItem {

    override val latitude: Double
        get() = item.position.latitude

    override val longitude: Double
        get() = item.position.longitude

    override val title: String
        get() = item.name

    /**
     * No snippet is ever shown for a trip place.
     */
    override val snippet: String? = null
}
