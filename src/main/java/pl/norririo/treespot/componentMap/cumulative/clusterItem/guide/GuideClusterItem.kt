/*
 * Wraps a positionable guide item as a clustering item. It reads the coordinates from the item's
 * position on every access and uses the category id as its icon key. Equality and hashing combine
 * the wrapped item with both coordinates.
 */
package pl.norririo.treespot.componentMap.cumulative.clusterItem.guide

import pl.norririo.map_engine.clustering.ClusterItem
import pl.norririo.treespot.guideCommon.item.BasePositionableItem

class GuideClusterItem(
    val item: BasePositionableItem
) : ClusterItem {
    override val latitude: Double
        get() = item.position.latitude
    override val longitude: Double
        get() = item.position.longitude
    override val uniqueIconKey: String
        get() = item.categoryId.toString()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GuideClusterItem) return false
        if (item != other.item) return false
        if (latitude != other.latitude) return false
        return longitude == other.longitude
    }

    /**
     * Uses the same three fields as equals, so equal wrappers produce equal hashes.
     */
    override fun hashCode(): Int {
        return (item.hashCode() * 31 + latitude.hashCode()) * 31 + longitude.hashCode()
    }
}
