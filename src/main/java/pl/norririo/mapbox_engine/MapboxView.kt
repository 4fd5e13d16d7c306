/*
 * Wraps the Mapbox map view as a generic map view and holds back caller work until the underlying
 * map and engine exist. While either object is missing, engine work waits in mapRunnables and
 * MapboxMap work waits in mapBoxRunnables. loadMapAsync creates both objects and then runs each
 * queue in order. The suspend waiters only post a resume onto these queues. Switching the base
 * tile sets styleLoading, so MapboxMap work waits until the replacement style has loaded and has
 * been handed the old style's images.
 */
package pl.norririo.mapbox_engine

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
import android.util.AttributeSet
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.suspendCancellableCoroutine
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.bounds.MapBounds
import pl.norririo.map_engine.engine.MapEngine
import pl.norririo.map_engine.tile.MapTile
import pl.norririo.map_engine.tile.MapTileType
import pl.norririo.mapbox_engine.converter.toMapboxLatLng
import pl.norririo.mapbox_engine.projection.MapboxProjection
import pl.norririo.mapbox_engine.tempCloud.CloudContainer
import pl.norririo.mapbox_engine.tile.OsmMapTileType

class MapboxView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : MapView(context, attrs, defStyleAttr), pl.norririo.map_engine.mapView.MapView<Bitmap> {

    /**
     * Stored so that padding set before the engine exists is applied to it once loadMapAsync
     * creates it.
     */
    private var globalPaddingLeft: Int = 0
    private var globalPaddingTop: Int = 0
    private var globalPaddingRight: Int = 0
    private var globalPaddingBottom: Int = 0

    private var engine: MapboxMapEngine? = null
    private var currentStyleUrl: String? = null
    internal var mapbox: MapboxMap? = null

    private val mapboxProjection = MapboxProjection(this)

    /**
     * Engine work posted before the engine exists; executeEngineQueue runs and clears it under
     * sharedCounterLock.
     */
    private val mapRunnables = arrayListOf<(MapEngine<Bitmap>) -> Unit>()
    /**
     * MapboxMap work posted while the map is missing or a style change is underway; onMapLoaded
     * runs and clears it.
     */
    private val mapBoxRunnables = arrayListOf<(MapboxMap) -> Unit>()

    // Guards access to the engine queue
    private val sharedCounterLock = ReentrantLock()

    /**
     * True from the start of setStyleAndWait in setBaseTile until onStyleLoaded; while it is set,
     * postOnMapbox queues work instead of running it.
     */
    var styleLoading = false

    /**
     * Fetches the map, applies the remembered style URL or a default, and runs queued MapboxMap
     * work. Only once the style is available does it build the engine, copy the stored padding
     * into it, run the engine queue and then call callback.
     */
    override fun loadMapAsync(callback: () -> Unit) {
        getMapAsync {
            mapbox = it
            it.setStyle(currentStyleUrl ?: "mapbox://styles/mapbox/outdoors-v11")
            onMapLoaded(it)
            it.getStyle { style ->
                engine = MapboxMapEngine(it, context, this, style)

                engine?.setGlobalPaddingLeft(globalPaddingLeft)
                engine?.setGlobalPaddingTop(globalPaddingTop)
                engine?.setGlobalPaddingRight(globalPaddingRight)
                engine?.setGlobalPaddingBottom(globalPaddingBottom)

                // Padding is applied before onEngineLoaded, so queued engine work already runs
                // with the stored padding.
                onEngineLoaded(engine!!)

                callback()
            }
        }
    }

    @Synchronized
    override fun postOnMap(mapRunnable: (MapEngine<Bitmap>) -> Unit) {
        // Reads the field once into a local, so the null check and the invoke use the same
        // instance.
        val engine = engine
        if (engine == null) {
            sharedCounterLock.withLock {
                println("Adding to engine queue ${Thread.currentThread()} engine : ${this.engine} instance $engine")
                mapRunnables += mapRunnable
            }
            return
        } else {
            mapRunnable.invoke(engine)
        }
    }

    fun postOnMapbox(mapRunnable: (MapboxMap) -> Unit) {
        val mapbox = mapbox
        if (mapbox == null || styleLoading) {
            mapBoxRunnables += mapRunnable
            return
        } else {
            mapRunnable.invoke(mapbox)
        }
    }

    private val osmTile = MapTile.Url("https://a.tile.openstreetmap.org/{z}/{x}/{y}.png")

    /**
     * Returns early when the requested URL equals the current one. The URL is recorded before any
     * waiting, so a repeated call made during the wait also returns early.
     */
    override suspend fun setBaseTile(mapTileType: MapTileType) {
        val newUrl = mapTileType.url
        if (currentStyleUrl == newUrl) return
        currentStyleUrl = newUrl
        val mapbox = waitForMapboxMap()

        val style = mapbox.waitForStyle()
        val engine = waitForEngine()

        val mapboxEngine = engine as MapboxMapEngine
        // Images are read from the old style before it is replaced and are passed to
        // onStyleChanged together with the new style.
        val images = mapboxEngine.getImagesFromStyle(style)

        styleLoading = true
        val newStyle = mapbox.setStyleAndWait(newUrl)
        mapboxEngine.onStyleChanged(newStyle, images)
        onStyleLoaded()
        // The OSM raster tile is added for OsmMapTileType and removed for any other type, so it
        // follows the current base.
        if (mapTileType is OsmMapTileType) {
            engine.addTile(osmTile)
        } else {
            engine.removeTile(osmTile)
        }
    }

    private fun onStyleLoaded() {
        // The engine queue runs before styleLoading is cleared. The flag is cleared before
        // onMapLoaded, so MapboxMap work posted from inside those callbacks runs at once instead
        // of joining the list being iterated.
        engine?.let(::executeEngineQueue)
        styleLoading = false
        // MapboxMap callbacks queued during the style change run once the new style is ready.
        mapbox?.let(::onMapLoaded)
    }

    /**
     * Created on first use; it converts coordinates with mapTo, which returns null until mapbox is
     * set.
     */
    val cloudContainer by lazy { CloudContainer(this, this::mapTo) }

    /**
     * Registered through postOnMapbox, so the listeners attach once a MapboxMap is available.
     * Camera moves reposition clouds and any map click hides them, returning false so other click
     * listeners still get the event.
     */
    private fun initializeCloudContainer() {
        postOnMapbox {
            it.addOnCameraMoveListener(object : MapboxMap.OnCameraMoveListener {
                override fun onCameraMove() {
                    cloudContainer.onMapMoved()
                }
            })
            it.addOnMapClickListener(object : MapboxMap.OnMapClickListener {
                override fun onMapClick(point: com.mapbox.mapboxsdk.geometry.LatLng): Boolean {
                    cloudContainer.hideAllClouds()
                    return false
                }
            })
        }
    }

    /**
     * Suspends until loadMapAsync's callback fires, which happens only after the engine is built
     * and its queue has run.
     */
    override suspend fun loadMapAndWait() = suspendCoroutine<Unit> {
        loadMapAsync {
            it.resume(Unit)
        }
    }

    /**
     * Returns null when the input or the map is missing.
     */
    private fun mapTo(latLng: LatLng?): PointF? {
        return latLng?.let { mapbox?.projection?.toScreenLocation(it.toMapboxLatLng()) }
    }

    @Synchronized
    private fun onEngineLoaded(engine: MapboxMapEngine) {
        executeEngineQueue(engine)
        initializeCloudContainer()
    }

    @Synchronized
    private fun executeEngineQueue(engine: MapboxMapEngine) {
        sharedCounterLock.withLock {
            println("Executing engine queue  ${Thread.currentThread()} instance $engine engine $engine")
            mapRunnables.forEach {
                it.invoke(engine)
            }

            println("Clearing engine queue  ${Thread.currentThread()}")

            mapRunnables.clear()
        }
    }

    @Synchronized
    private fun onMapLoaded(mapbox: MapboxMap) {
        mapBoxRunnables.forEach {
            it.invoke(mapbox)
        }
        mapBoxRunnables.clear()
    }

    override fun getVisibleBounds(
        paddingLeft: Int,
        paddingTop: Int,
        paddingRight: Int,
        paddingBottom: Int
    ): MapBounds? {
        return mapboxProjection.getVisibleRegion(paddingLeft, paddingTop, paddingRight, paddingBottom)
    }

    private fun log(any: Any?) {
        println("MapoboxView: $any")
    }

    fun setGlobalPadding(paddingLeft: Int, paddingTop: Int, paddingRight: Int, paddingBottom: Int) {
        globalPaddingLeft = paddingLeft
        globalPaddingTop = paddingTop
        globalPaddingRight = paddingRight
        globalPaddingBottom = paddingBottom
        engine?.apply {
            setGlobalPaddingLeft(paddingLeft)
            setGlobalPaddingTop(this@MapboxView.globalPaddingTop)
            setGlobalPaddingRight(this@MapboxView.globalPaddingRight)
            setGlobalPaddingBottom(this@MapboxView.globalPaddingBottom)
        }
    }

    fun setGlobalPaddingLeft(padding: Int) {
        globalPaddingLeft = padding
        engine?.setGlobalPaddingLeft(padding)
    }

    fun setGlobalPaddingTop(padding: Int) {
        globalPaddingTop = padding
        engine?.setGlobalPaddingTop(padding)
    }

    fun setGlobalPaddingRight(padding: Int) {
        globalPaddingRight = padding
        engine?.setGlobalPaddingRight(padding)
    }

    fun setGlobalPaddingBottom(padding: Int) {
        globalPaddingBottom = padding
        engine?.setGlobalPaddingBottom(padding)
    }

    /**
     * Resumes at once if the engine exists, otherwise when the engine queue runs.
     */
    override suspend fun waitForEngine() = suspendCancellableCoroutine<MapEngine<Bitmap>> {
        postOnMap { engine ->
            it.resume(engine)
        }
    }

    /**
     * Resumes at once when a MapboxMap exists and no style change is underway; otherwise it waits
     * for onMapLoaded.
     */
    suspend fun waitForMapboxMap() = suspendCancellableCoroutine<MapboxMap> {
        postOnMapbox { mapbox ->
            it.resume(mapbox)
        }
    }
}
