/*
 * Declares click handlers for clusters, single cluster items and markers outside any cluster, each
 * returning a Boolean.
 */
package pl.norririo.map_engine.clustering

import pl.norririo.map_engine.marker.Marker

interface Callbacks<T : ClusterItem> {
    fun onClusterClick(cluster: Cluster<T>): Boolean

    fun onClusterItemClick(clusterItem: T): Boolean

    fun onNotClusterMarkerClick(marker: Marker): Boolean
}
