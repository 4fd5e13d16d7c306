/*
 * Keeps drawing apart from clustering: the cluster group works out what changed, and the renderer
 * applies it to the map engine through suspend calls.
 */
package pl.norririo.map_engine.clustering.renderer

import pl.norririo.map_engine.clustering.Cluster
import pl.norririo.map_engine.clustering.ClusterItem
import pl.norririo.map_engine.engine.MapEngine

/**
 * Draws the clusters a cluster group computes and takes away those it no longer shows.
 */
interface ClusterRenderer<Item : ClusterItem, Icon> {

    suspend fun remove(clustersToRemove: List<Cluster<Item>>)

    suspend fun renderNew(clusters: List<Cluster<Item>>, engine: MapEngine<Icon>)

    /**
     * Draws one cluster, where the overload above draws a list.
     */
    suspend fun renderNew(cluster: Cluster<Item>, engine: MapEngine<Icon>)
}
