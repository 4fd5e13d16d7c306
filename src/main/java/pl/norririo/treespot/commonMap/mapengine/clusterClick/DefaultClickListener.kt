/*
 * Gives a ClusterClickListener that zooms the map engine to a clicked multi-item cluster, leaving
 * item and plain-marker clicks to subclasses.
 */
package pl.norririo.treespot.commonMap.mapengine.clusterClick

import pl.norririo.map_engine.clustering.Cluster
import pl.norririo.map_engine.clustering.ClusterItem
import pl.norririo.map_engine.engine.MapEngine
import pl.norririo.map_engine.marker.Marker

abstract class DefaultClickListener(
    val mapEngine: MapEngine<*>,
) : ClusterClickListener {

    override fun onClusterClicked(marker: Marker, cluster: Cluster<out ClusterItem>) {
        mapEngine.zoomTo(cluster)
    }
}
