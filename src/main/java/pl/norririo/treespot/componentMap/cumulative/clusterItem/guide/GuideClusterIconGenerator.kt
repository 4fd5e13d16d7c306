/*
 * Adapts the map engine's IconGenerator to guide items. Cluster icons come from a
 * ClusterIconProvider built with the given style, and single-item icons come from a
 * GuideItemIconProvider. Both providers are created once per generator and reused for every icon
 * request.
 */
package pl.norririo.treespot.componentMap.cumulative.clusterItem.guide

import android.content.Context
import android.graphics.Bitmap

import pl.norririo.map_engine.clustering.Cluster
import pl.norririo.map_engine.clustering.icon.IconGenerator
import pl.norririo.treespot.componentMap.cumulative.clusterItem.ClusterIconProvider
import pl.norririo.treespot.componentMap.cumulative.clusterItem.ClusterIconStyle

class GuideClusterIconGenerator(val context: Context, iconStyle: ClusterIconStyle) :
    IconGenerator<GuideClusterItem, Bitmap>() {

    private val clusterIconProvider = ClusterIconProvider(context, iconStyle)
    private val itemIconProvider = GuideItemIconProvider(context)

    override suspend fun getClusterIcon(cluster: Cluster<GuideClusterItem>): Bitmap {
        return clusterIconProvider.getIcon(cluster)
    }

    override suspend fun getClusterItemIcon(item: GuideClusterItem): Bitmap {
        return itemIconProvider.getIcon(item)
    }
}
