/*
 * Routes a marker click by its tag: a Cluster tag goes to clusterWasClicked, and any other tag,
 * including null, goes to onMarkerClicked. A cluster with one item is reported through
 * onClusterItemClicked and a cluster with several through onClusterClicked. Implementers supply
 * these three callbacks.
 */
package pl.norririo.treespot.commonMap.mapengine.clusterClick

import pl.norririo.map_engine.clustering.Cluster
import pl.norririo.map_engine.clustering.ClusterItem
import pl.norririo.map_engine.marker.Marker

interface ClusterClickListener : (Marker) -> Unit {

    override operator fun invoke(marker: Marker) {
        val tag = marker.tag

        when (tag) {
            is Cluster<*> -> {
                clusterWasClicked(marker, tag)
            }
            else -> {
                onMarkerClicked(marker)
            }
        }
    }

    fun clusterWasClicked(marker: Marker, tag: Cluster<*>) {
        if (tag.items.size == 1) {
            onClusterItemClicked(marker, tag.items.first())
        } else if (tag.items.size > 1) {
            onClusterClicked(marker, tag)
        } else {
            // A cluster with no items is treated as invalid input and fails here.
            throw IllegalArgumentException("Clicked on empty cluster")
        }
    }

    fun onClusterItemClicked(marker: Marker, clusterItem: ClusterItem)

    fun onClusterClicked(marker: Marker, cluster: Cluster<out ClusterItem>)

    fun onMarkerClicked(marker: Marker)
}
