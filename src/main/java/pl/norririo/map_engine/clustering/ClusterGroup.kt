/*
 * Groups map items into grid-cell clusters and keeps the map engine's markers in step with them.
 * Items go into a quad tree on a background dispatcher. The visible bounds and zoom then split the
 * view into a latitude/longitude grid, and each cell is queried against the tree. The result is
 * compared with the engine markers tagged for this group, so stale clusters are removed and new
 * ones rendered. Camera-idle events repeat clustering once a tree build has finished.
 */
package pl.norririo.map_engine.clustering

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.bounds.MapBounds
import pl.norririo.map_engine.clustering.quadTree.QuadTree
import pl.norririo.map_engine.clustering.renderer.ClusterRenderer
import pl.norririo.map_engine.engine.MapEngine
import pl.norririo.map_engine.mapView.MapView
import kotlin.math.pow

class ClusterGroup<Item: ClusterItem, Icon>(
    val mapView: MapView<Icon>,
    val renderer: ClusterRenderer<Item, Icon>,
    val groupTag: ClusterGroupTag,
    val tileCountModifier: Int = 2
) {

    /**
     * Set false when a rebuild starts and true after its clustering is launched, so onCameraIdle
     * does nothing while the tree is partly filled.
     */
    private var isQuadTreeReady = false

    private var quadTree = QuadTree<Item>(4)

    // Replacing the job cancels the previous one
    private var quadJob: Job? = null
        set(value) {
            field?.cancel()
            field = value
        }

    var minClusterSize = 2
        set(value) {
            // check throws IllegalStateException for zero or negative values and leaves the old
            // value in place.
            check(value > 0)
            field = value
        }

    suspend fun clusterItems(items: List<Item>){
        buildQuadTree(items)
    }


    private suspend fun buildQuadTree(items: List<Item>) {
        withContext(Dispatchers.Default){
            // Read before assignment because setting quadJob cancels the old job; the new job
            // joins it so the cancelled rebuild finishes unwinding before this one clears the
            // shared tree.
            val previousJob = quadJob
            quadJob = launch {
                // The earlier rebuild is allowed to stop before this one touches the tree.
                previousJob?.join()
                isQuadTreeReady = false
                quadTree.clear()
                items.forEach { item ->
                    ensureActive()
                    quadTree.insert(item)
                }
                // Clustering runs only after every item is inserted.
                mapView.waitForEngine().cluster()
                isQuadTreeReady = true
            }

        }
    }

    // Replacing the job cancels the previous one
    private var clusterJob: Job? = null
        set(value) {
            field?.cancel()
            field = value
        }

    /**
     * Runs on the main dispatcher; assigning clusterJob cancels any pass still running, so only
     * the latest one renders.
     */
    private suspend fun MapEngine<Icon>.cluster() = withContext(Dispatchers.Main){
        clusterJob = launch {
            println("Started clustering")
            val bounds = visibleBounds
            val zoomLevel = cameraPosition.zoom
            val clusters = getClusters(
                bounds = bounds,
                zoomLevel = zoomLevel,
            )
            // Membership uses Cluster equality, so a cluster already on the map that is still
            // valid is neither removed nor rendered again.
            val clustersToAdd = getClustersToAdd(clusters = clusters)
            val clustersToRemove = getClustersToRemove(clusters)
            renderer.remove(clustersToRemove)
            renderer.renderNew(clustersToAdd, this@cluster)
            println("Finished clustering")
        }
    }

    private fun findParentCluster(
        clusters: List<Cluster<Item>>,
        position: LatLng,
    ): Cluster<Item>? {
        for (cluster in clusters) {
            if (cluster.contains(position)) {
                return cluster
            }
        }
        return null
    }

    private suspend fun getClustersToRemove(clusters: List<Cluster<Item>>): List<Cluster<Item>> {
        val mapEngineMarkers = getClustersFromMapEngine()
        return withContext(Dispatchers.Default){
            mapEngineMarkers.filter { marker ->
                marker !in clusters
            }
        }
    }


    private suspend fun getClustersToAdd(clusters: List<Cluster<Item>>): List<Cluster<Item>> {
        val mapEngineMarkers = getClustersFromMapEngine()
        return withContext(Dispatchers.Default){
            clusters.filter { cluster ->
                cluster !in mapEngineMarkers
            }
        }
    }

    private suspend fun getClustersFromMapEngine(): List<Cluster<Item>> {
        val mapEngine = mapView.waitForEngine()
        // Markers whose tag is not a Cluster are skipped, and other groups' clusters are filtered
        // out so this group only removes its own.
        return mapEngine.markers
            .mapNotNull { marker -> marker.tag as? Cluster<Item> }
            .filter { cluster -> cluster.groupTag == groupTag }
    }

    private suspend fun getClusters(
        bounds: MapBounds,
        zoomLevel: Double
    ): List<Cluster<Item>> = withContext(Dispatchers.Default){
        val clusters = ArrayList<Cluster<Item>>()
        // The grid has 2^zoom rows, times tileCountModifier columns. At zoom 3 with modifier 2,
        // row = 8 and col = 16, so cells are 180/8 = 22.5° tall and 360/16 = 22.5° wide.
        val row = 2.0.pow(zoomLevel)
        val col = row * tileCountModifier
        val northEast = bounds.northEastLatLngAlt
        val maxLatitude = northEast.latitude
        val minLatitude = bounds.southWestLatLngAlt.latitude
        val minLongitude = bounds.southWestLatLngAlt.longitude
        val maxLongitude = northEast.longitude

        // Fractional zoom is truncated separately for rows and columns: at zoom 3.7, row is about
        // 12.996 and col about 25.99, giving 12 rows of 15° and 25 columns of 14.4°.
        val tileCount = col.toLong()
        val latitudeStep = 180.0 / row.toLong()
        val longitudeStep = 360.0 / tileCount

        // A southwest longitude east of the northeast one means the view crosses the antimeridian,
        // so 170 to -170 is split into 170..180 and -180..-170.
        if(minLongitude > maxLongitude){
             //generate before 180, after -180
             getClustersInsideBounds(clusters, maxLatitude, minLatitude, minLongitude, 180.0, latitudeStep, longitudeStep)
             getClustersInsideBounds(clusters, maxLatitude, minLatitude, -180.0, maxLongitude,  latitudeStep, longitudeStep)
        } else {
            getClustersInsideBounds(clusters, maxLatitude, minLatitude, minLongitude, maxLongitude,  latitudeStep, longitudeStep)
        }

        return@withContext clusters
    }

    private fun getClustersInsideBounds(
        clusters: ArrayList<Cluster<Item>>,
        maxLatitude: Double,
        minLatitude: Double,
        minLongitude: Double,
        maxLongitude: Double,
        latitudeStep: Double,
        longitudeStep: Double
    ) {
        // Columns count from -180 eastward and rows from +90 southward. With a 22.5° step,
        // longitude 10 gives (190 / 22.5) = 8.44, so column 8 starts at 0°. The +1 on the end
        // indices and the inclusive ranges add one more cell on the east and south sides.
        val startIndexX = ((minLongitude + 180) / longitudeStep).toLong()
        val startIndexY = ((90 - maxLatitude) / latitudeStep).toLong()
        val endIndexX = ((maxLongitude + 180) / longitudeStep).toLong() + 1
        val endIndexY = ((90 - minLatitude) / latitudeStep).toLong() + 1

        for(x in startIndexX .. endIndexX){
            for(y in startIndexY .. endIndexY){
                // Cell y spans from latitudeStart down to latitudeEnd, and cell x spans from
                // longitudeStart eastward by one step.
                val latitudeStart = 90 - latitudeStep * y
                val longitudeStart = x * longitudeStep - 180
                val latitudeEnd = latitudeStart -  latitudeStep
                val longitudeEnd = longitudeStart +  longitudeStep
                val items = quadTree.queryRange(
                    minLatitude = latitudeEnd,
                    minLongitude = longitudeStart,
                    maxLatitude = latitudeStart,
                    maxLongitude = longitudeEnd,
                )
                if (items.isNotEmpty()) {
                    // The !! throws if the factory returns null for these bounds.
                    val bounds = MapBounds.Factory.from(
                        southLat = latitudeEnd,
                        northLat = latitudeStart ,
                        westLon = longitudeStart,
                        eastLon = longitudeEnd,
                    )!!
                    // Cells with fewer items than minClusterSize yield one cluster per item at the
                    // item's own position. With the default of 2, a lone item is shown on its own.
                    if(items.size < minClusterSize){
                        items.forEach { item ->
                            clusters.add(
                                element = Cluster(
                                    position = item,
                                    items = listOf(item),
                                    groupTag = groupTag,
                                    bounds = bounds
                                )
                            )
                        }
                    }else {
                        // The cluster is placed at the plain mean of its items' coordinates; items
                        // at longitudes 10 and 20 give 15.
                        var lat = 0.0
                        var lon = 0.0
                        items.forEach { point ->
                            lat += point.latitude
                            lon += point.longitude
                        }
                        val pos = LatLng.create(lat / items.size, lon/ items.size)
                        clusters.add(
                            element = Cluster(
                                position = pos,
                                items = items,
                                groupTag = groupTag,
                                bounds = bounds
                            )
                        )
                    }

                }
            }
        }
    }

    suspend fun onCameraIdle(){
        // Camera moves before the first rebuild completes are ignored, because the rebuild
        // clusters by itself when it finishes.
        if(!isQuadTreeReady){
            return
        }
        val mapEngine = mapView.waitForEngine()
        mapEngine.cluster()
    }
}
