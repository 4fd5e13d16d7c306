/*
 * Runs ClusterGroup.clusterItems against map engine and view objects that implement only the
 * members the clustering reads, and records the clusters handed to the renderer. Any other call
 * lands on a reflective proxy that throws. Clustering runs on Dispatchers.Default while the test
 * thread keeps draining the Robolectric main looper, so work posted to the main thread can finish.
 */
package pl.norririo.map_engine.clustering

import android.os.Looper
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.norririo.library.latLngAlt.BaseLatLngAlt
import pl.norririo.library.latLngAlt.bounds.MapBounds
import pl.norririo.map_engine.cameraUpdate.CameraPosition
import pl.norririo.map_engine.clustering.renderer.ClusterRenderer
import pl.norririo.map_engine.engine.MapEngine
import pl.norririo.map_engine.mapView.MapView
import pl.norririo.map_engine.marker.Marker

@RunWith(RobolectricTestRunner::class)
class ClusterGroupTest {

    data class Item(override val latitude: Double, override val longitude: Double) : ClusterItem {
        override val uniqueIconKey = "item"
    }

    /**
     * Builds a java.lang.reflect.Proxy for interface T whose every method throws; it serves as the
     * delegate for the members the objects below do not override.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> error("not used") } as T

    private val engine = object : MapEngine<Unit> by unused() {
        // The visible area spans -60..60 latitude and -10..120 longitude, which is wide enough to
        // hold all three test items.
        override val visibleBounds = MapBounds(BaseLatLngAlt(-60.0, -10.0), BaseLatLngAlt(60.0, 120.0))
        override val cameraPosition = CameraPosition(0.0, 0.0, 3.0, 0.0)
        override val markers = emptyList<Marker>()
    }

    /**
     * Filled only by the list form of renderNew; the single-cluster renderNew and remove add
     * nothing to it.
     */
    private val rendered = ArrayList<Cluster<Item>>()

    private val group = ClusterGroup(
        object : MapView<Unit> by unused() {
            override suspend fun waitForEngine() = engine
        },
        object : ClusterRenderer<Item, Unit> {
            override suspend fun remove(clustersToRemove: List<Cluster<Item>>) {}
            override suspend fun renderNew(clusters: List<Cluster<Item>>, engine: MapEngine<Unit>) {
                rendered += clusters
            }
            override suspend fun renderNew(cluster: Cluster<Item>, engine: MapEngine<Unit>) {}
        },
        ClusterGroupTag("test")
    )

    /**
     * At zoom 3 the cells are 22.5° each way: the first two items share the cell 0..22.5 N,
     * 0..22.5 E and merge at their mean; the third is alone in its cell.
     */
    @Test
    fun itemsClusterPerSquareGridCell() {
        val a = Item(10.0, 10.0)
        val b = Item(20.0, 20.0)
        val c = Item(-40.0, 100.0)
        val job = GlobalScope.launch(Dispatchers.Default) { group.clusterItems(listOf(a, b, c)) }
        // Polls instead of joining, because the main looper only advances when this thread idles
        // it.
        while (!job.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }

        assertEquals(
            setOf(Triple(15.0, 15.0, listOf(a, b)), Triple(-40.0, 100.0, listOf(c))),
            rendered.map { Triple(it.latitude, it.longitude, it.items) }.toSet()
        )
    }
}
