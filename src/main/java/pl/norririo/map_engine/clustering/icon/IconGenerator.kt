/*
 * Chooses how a cluster is drawn, and subclasses supply the two suspend icon builders.
 */
package pl.norririo.map_engine.clustering.icon

import pl.norririo.map_engine.clustering.Cluster
import pl.norririo.map_engine.clustering.ClusterItem

abstract class IconGenerator<T : ClusterItem, Icon> {

    /**
     * A cluster with more than one item gets the cluster icon, and an empty cluster throws from
     * first().
     */
    internal suspend fun getIcon(cluster: Cluster<T>): Icon =
        if (cluster.items.size > 1) getClusterIcon(cluster)
        else getClusterItemIcon(cluster.items.first())

    protected abstract suspend fun getClusterIcon(cluster: Cluster<T>): Icon
    protected abstract suspend fun getClusterItemIcon(item: T): Icon
}
