/*
 * Holds event and place POIs in separate lists and merges them for clustering.
 */
package pl.norririo.treespot.componentMap.cumulativeMapEngine.nativeTrailNetwork.poiMarkers

import pl.norririo.treespot.componentMap.cumulative.clusterItem.guide.GuideClusterItem
import pl.norririo.treespot.guideCommon.item.BasePositionableItem

data class PoiMarkersState(
    val eventPois: List<BasePositionableItem> = emptyList(),
    val placePois: List<BasePositionableItem> = emptyList()
) {
    /**
     * Recomputed on every access, with events first and then places; an item in both lists is
     * wrapped twice.
     */
    val itemsToCluster
        get() = (eventPois + placePois).map { GuideClusterItem(it) }
}
