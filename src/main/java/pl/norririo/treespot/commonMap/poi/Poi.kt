/*
 * Adapts a positionable item into a cluster item. Position and name are passed through, and every
 * other member is delegated to the wrapped item.
 */
package pl.norririo.treespot.commonMap.poi

import library.admistad.pl.map_library.Clustering.ClusterItem
import pl.norririo.treespot.guideCommon.item.BasePositionableItem

/**
 * Poi is a wrapper for [BasePositionableItem], that implements [ClusterItem] interface.
 */


class Poi(val item: BasePositionableItem) : ClusterItem,
  BasePositionableItem by item {
    /**
     * Two Pois are equal when their wrapped items share an id. hashCode uses that same id, so
     * equality and hashing stay consistent in sets and maps.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is Poi)
            return false
        return item.id == other.item.id
    }

    override fun hashCode(): Int = item.id.hashCode()

    override val longitude: Double
        get() = item.position.longitude

    override val latitude: Double
        get() = item.position.latitude

    override val title: String
        get() = item.name

    override val snippet: String? = null
}
