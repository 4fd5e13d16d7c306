/*
 * Turns clusters into map markers and takes them off again. Each cluster's marker is recorded with
 * its options in a concurrent map, so removal can find what was drawn. renderNew draws through the
 * engine it is given, while remove first waits for the view's engine.
 */
package pl.norririo.map_engine.clustering.renderer

import java.util.concurrent.ConcurrentHashMap

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

import pl.norririo.map_engine.clustering.Cluster
import pl.norririo.map_engine.clustering.ClusterItem
import pl.norririo.map_engine.clustering.icon.IconGenerator
import pl.norririo.map_engine.engine.MapEngine
import pl.norririo.map_engine.mapView.MapView
import pl.norririo.map_engine.marker.AnchorType
import pl.norririo.map_engine.marker.Marker
import pl.norririo.map_engine.marker.MarkerOptions

class DefaultClusterRenderer<Item : ClusterItem, Icon>(
    val mapView: MapView<Icon>,
    val iconGenerator: IconGenerator<Item, Icon>,
    val coroutineScope: CoroutineScope,
) : ClusterRenderer<Item, Icon> {

    /**
     * Keyed by the cluster itself, so remove matches entries by the cluster type's equality.
     */
    private val clusterMarkers = ConcurrentHashMap<Cluster<Item>, Pair<Marker, MarkerOptions<Icon>>>()
    val steps: Int = 15
    val duration: Duration = .25.seconds

    /**
     * Anchor for single-item clusters, while clusters of several items are always centered.
     */
    var default: AnchorType = AnchorType.ANCHORED

    override suspend fun remove(clustersToRemove: List<Cluster<Item>>) =
        coroutineScope {
            val engine: MapEngine<Icon> = mapView.waitForEngine()

            // Clusters that were never rendered are skipped; entries are dropped from the map as
            // their markers are removed.
            clustersToRemove
                .mapNotNull { clusterMarkers.remove(it) }
                .forEach { engine.removeMarker(it.first) }
        }

    /**
     * Renders one cluster at a time, awaiting each icon before moving to the next.
     */
    override suspend fun renderNew(clusters: List<Cluster<Item>>, engine: MapEngine<Icon>) {
        clusters.forEach {
            renderNew(it, engine)
        }
    }

    /**
     * The icon is generated before the marker is added, and the map entry is stored only after the
     * engine returns the marker.
     */
    override suspend fun renderNew(cluster: Cluster<Item>, engine: MapEngine<Icon>) {
        val type = if (cluster.items.size == 1) default else AnchorType.CENTERED

        val markerData = MarkerOptions(
            position = cluster.position,
            icon = iconGenerator.getIcon(cluster),
            anchorType = type,
            tag = cluster,
            opacity = 1f,
            iconId = cluster.iconKey,
        )

        val marker = engine.addMarker(markerData)

        clusterMarkers[cluster] = marker to markerData
    }
}
