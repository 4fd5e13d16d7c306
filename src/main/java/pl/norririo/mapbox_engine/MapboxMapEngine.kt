package pl.norririo.mapbox_engine

import android.content.Context
import android.graphics.Bitmap

import com.mapbox.android.gestures.MoveGestureDetector
import com.mapbox.android.gestures.RotateGestureDetector
import com.mapbox.mapboxsdk.camera.CameraUpdate
import com.mapbox.mapboxsdk.geometry.LatLng as MapboxLatLng
import com.mapbox.mapboxsdk.location.LocationComponent
import com.mapbox.mapboxsdk.location.LocationComponentActivationOptions
import com.mapbox.mapboxsdk.location.LocationComponentOptions
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Projection
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.plugins.annotation.Fill
import com.mapbox.mapboxsdk.plugins.annotation.FillManager
import com.mapbox.mapboxsdk.plugins.annotation.Line
import com.mapbox.mapboxsdk.plugins.annotation.LineManager
import com.mapbox.mapboxsdk.plugins.annotation.Symbol
import com.mapbox.mapboxsdk.plugins.annotation.SymbolManager
import com.mapbox.mapboxsdk.style.layers.Property
import com.mapbox.mapboxsdk.style.layers.RasterLayer
import com.mapbox.mapboxsdk.style.sources.RasterSource
import com.mapbox.mapboxsdk.style.sources.TileSet

import java.util.UUID

import pl.norririo.library.latLngAlt.BaseLatLngAlt
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.bounds.MapBounds
import pl.norririo.map_engine.cameraUpdate.CameraPosition
import pl.norririo.map_engine.cameraUpdate.CameraPositionUpdate
import pl.norririo.map_engine.engine.BaseMapEngine
import pl.norririo.map_engine.listeners.MoveGestureListener
import pl.norririo.map_engine.listeners.RotateGestureListener
import pl.norririo.map_engine.marker.AnchorType
import pl.norririo.map_engine.marker.Marker
import pl.norririo.map_engine.marker.MarkerCreateInfo
import pl.norririo.map_engine.marker.MarkerOptions
import pl.norririo.map_engine.polygon.PolygonOptions
import pl.norririo.map_engine.polyline.PolylineOptions
import pl.norririo.map_engine.polyline.PolylineType
import pl.norririo.map_engine.tile.MapTile
import pl.norririo.mapbox_engine.converter.apply
import pl.norririo.mapbox_engine.converter.toCameraUpdate
import pl.norririo.mapbox_engine.converter.toEngineMarker
import pl.norririo.mapbox_engine.converter.toLatLng
import pl.norririo.mapbox_engine.converter.toMapBounds
import pl.norririo.mapbox_engine.converter.toMapBoxOptions
import pl.norririo.mapbox_engine.converter.toMapboxFillOptions
import pl.norririo.mapbox_engine.converter.toMapboxLatLng
import pl.norririo.mapbox_engine.converter.toMapboxLineOptions
import pl.norririo.mapbox_engine.featureInPoint.FeaturesInPoint

/**
 * [BaseMapEngine] implementation for Mapbox Maps SDK.
 * Wraps [MapboxMap], [MapView], and manages polygon/polyline/marker overlay rendering via [FillManager],
 * [LineManager], and [SymbolManager].
 *
 * Provides click dispatching for map features with weight-based priority, tile overlay management,
 * style image tracking, and camera updates with padding support.
 */
class MapboxMapEngine(
    val mapboxMap: MapboxMap,
    val context: Context,
    val mapView: MapView,
    style: Style
) : BaseMapEngine<Bitmap, Fill, Line, Symbol>() {
    internal var globalPaddingLeft = 0
    internal var globalPaddingTop = 0
    internal var globalPaddingRight = 0
    internal var globalPaddingBottom = 0

    fun setGlobalPaddingLeft(padding: Int) { globalPaddingLeft = padding }
    fun setGlobalPaddingTop(padding: Int) { globalPaddingTop = padding }
    fun setGlobalPaddingRight(padding: Int) { globalPaddingRight = padding }
    fun setGlobalPaddingBottom(padding: Int) { globalPaddingBottom = padding }

    internal val lineManager = LineManager(mapView, mapboxMap, style)
    internal val fillManager = FillManager(mapView, mapboxMap, style)
    internal val squaredLineManager = LineManager(mapView, mapboxMap, style).also { lineManager ->
        lineManager.lineDasharray = arrayOf(0.75f, 1.0f)
        lineManager.lineCap = Property.LINE_CAP_SQUARE
    }
    internal val dottedLineManager = LineManager(mapView, mapboxMap, style).also { lineManager ->
        lineManager.lineDasharray = arrayOf(0.0f, 2.0f)
        lineManager.lineCap = Property.LINE_CAP_ROUND
    }
    internal val packedDottedLineManager = LineManager(mapView, mapboxMap, style).also { lineManager ->
        lineManager.lineDasharray = arrayOf(0.0f, 1.0f)
        lineManager.lineCap = Property.LINE_CAP_ROUND
    }
    internal val dashedLineManager = LineManager(mapView, mapboxMap, style).also { lineManager ->
        lineManager.lineDasharray = arrayOf(1f, 2f)
        lineManager.lineCap = Property.LINE_CAP_ROUND
    }
    internal val aboveAllLineManager = LineManager(mapView, mapboxMap, style)
    internal val allLineManagers = listOf(
        lineManager, dottedLineManager, packedDottedLineManager, dashedLineManager, aboveAllLineManager
    )
    /**
     * All markers share this one manager, and updateMarker and eraseMarker rely on it.
     */
    internal val symbolManager = SymbolManager(mapView, mapboxMap, style)

    private val featuresInPoint =
        FeaturesInPoint(
            this,
            context,
            { onMarkerClicked(it) },
            { polylines, point -> onPolylinesClicked(polylines, point) },
            { polygons, point -> onPolygonsClicked(polygons, point) }
        )

    val listeners = ArrayList<MapClickListener>()
    private val styleImageIdList = ArrayList<String>()

    init {
        // Markers are drawn even where their icons overlap, instead of being hidden by collision.
        symbolManager.iconAllowOverlap = true
        initializeClicks()
        // Every idle listener runs, in list order, each time the camera comes to rest.
        mapboxMap.addOnCameraIdleListener {
            onMapIdleListeners.forEach {
                it()
            }
        }
    }

    /**
     * Adds a map click listener with the given priority [weight].
     * Listeners are executed in descending weight order; returning `true` from a listener
     * stops further propagation.
     *
     * @param weight Priority weight for this listener (higher values are executed first).
     * @param onMapClickListener Callback receiving the clicked [LatLng]; return `true` to consume.
     */
    override fun addOnMapClickListener(weight: Int, onMapClickListener: (LatLng) -> Boolean) {
        listeners.add(MapClickListener(weight, onMapClickListener))
    }

    /**
     * Sets up click listeners on both the symbol manager and the map itself,
     * and registers the map feature click listener ([featuresInPoint]) with [mapFeatureWeight].
     */
    private fun initializeClicks() {
        // Symbol clicks go straight to featuresInPoint; the same tap then reaches the map click
        // below, where featuresInPoint swallows it once (consumed here, it left that flag set and
        // the next tap on the map was swallowed instead).
        symbolManager.addClickListener {
            featuresInPoint.onSymbolClicked(it)
            false
        }
        // The click counts as consumed only when one of the weighted listeners consumed it, so
        // map click listeners added later still run otherwise.
        mapboxMap.addOnMapClickListener {
            executeClickListeners(it)
        }
        // Feature hit-testing is an ordinary entry in listeners at mapFeatureWeight. Listeners
        // added with a higher weight run before it and can consume the click, so features never
        // see it.
        listeners.add(
            MapClickListener(mapFeatureWeight) { featuresInPoint.inPoint(it.toMapboxLatLng()) }
        )
    }

    /**
     * Executes registered [listeners] sorted by descending weight.
     * Stops and returns `true` when a listener consumes the click by returning `true`.
     */
    private fun executeClickListeners(position: MapboxLatLng): Boolean {
        // sortedByDescending is stable, so listeners with equal weight run in the order they were
        // added. It sorts a copy on every click, so a listener added during a click is not called
        // until the next click.
        listeners.sortedByDescending {
            it.weight
        }.forEach {
            // The first listener that returns true ends the dispatch, and listeners with lower
            // weight are not called for this click.
            if (it.listener(position.toLatLng())) {
                return true
            }
        }
        return false
    }

    /**
     * Returns the currently visible geographic bounds of the map viewport
     * by reading the Mapbox [Projection] visible region.
     */
    override val visibleBounds: MapBounds get() {
        // The visible region can be a non-rectangular quadrilateral when the map is tilted or
        // rotated, and latLngBounds is the box that encloses it.
        val projection = mapboxMap.projection
        val latLngBounds = projection.visibleRegion.latLngBounds
        return latLngBounds.toMapBounds()
    }

    /**
     * Returns the current camera state (center, zoom, bearing) converted to
     * the engine-agnostic [CameraPosition] model.
     */
    override val cameraPosition: CameraPosition get() {
        return mapboxMap.cameraPosition.run {
            CameraPosition(
                target.latitude,
                target.longitude,
                zoom,
                bearing
            )
        }
    }

    /** Removes the given [polygon] from the map by deleting its annotation from [fillManager]. */
    override fun erasePolygon(polygon: Fill) {
        fillManager.delete(polygon)
    }

    /** Removes the given [polyline] from the map using the appropriate manager for the [type]. */
    override fun erasePolyline(polyline: Line, type: PolylineType) {
        // type must be the one used in drawPolyline, because each manager deletes only the lines
        // it created.
        getManager(type).delete(polyline)
    }

    /** Creates a Mapbox fill annotation on the map from the generic [polygonOptions]. */
    override fun drawPolygon(polygonOptions: PolygonOptions): Fill {
        val fillOptions = polygonOptions.toMapboxFillOptions()
        return fillManager.create(fillOptions)
    }

    /** Creates a Mapbox line annotation on the map from the generic [polylineOptions]. */
    override fun drawPolyline(polylineOptions: PolylineOptions): Line {
        val fillOptions = polylineOptions.toMapboxLineOptions()
        return getManager(polylineOptions).create(fillOptions)
    }

    /**
     * Updates an existing Mapbox symbol marker in-place with new [options].
     *
     * @return `true` if the marker was found and updated, `false` if the marker ID is unknown.
     */
    override fun updateMarker(marker: Marker, options: MarkerOptions<Bitmap>): Boolean {
        // Annotations are looked up by marker.id, so that id must be the id of the Symbol this
        // engine created.
        val symbol = symbolManager.annotations[marker.id] as? Symbol
        if (symbol != null) {
            symbol.apply(options)
            symbolManager.update(symbol)
            return true
        }
        return false
    }

    /**
     * Creates a symbol marker on the Mapbox map from the given [markerOptions].
     * The bitmap icon is registered as a style image (if not already present)
     * and the resulting [Symbol] annotation is returned with metadata for later conversion.
     */
    override fun drawMarker(markerOptions: MarkerOptions<Bitmap>): MarkerCreateInfo<Symbol, Bitmap> {
        // Without iconId every marker gets a fresh random id, so its bitmap is added as a new
        // style image each time. With a shared iconId the first bitmap stays, and later icons
        // under the same id are not added.
        val imageId = markerOptions.iconId ?: UUID.randomUUID().toString()
        // When the style is not available, no image is added or tracked, but the symbol is still
        // created.
        mapboxMap.style?.run {
            if (getImage(imageId) == null) {
                addImage(imageId, markerOptions.icon)
                // Images added here are tracked, as are images restored in onStyleChanged. This
                // list is what getImagesFromStyle reads before a style switch.
                styleImageIdList.add(imageId)
            }
        }
        val symbolOptions = markerOptions.toMapBoxOptions(imageId)
        val symbol = symbolManager.create(symbolOptions)
        // Anchor types other than these two keep whatever anchor toMapBoxOptions set.
        when (markerOptions.anchorType) {
            AnchorType.ANCHORED -> {
                symbol.iconAnchor = Property.ICON_ANCHOR_BOTTOM
            }

            AnchorType.CENTERED -> {
                symbol.iconAnchor = Property.ICON_ANCHOR_CENTER
            }

            else -> {
            }
        }
        // MarkerCreateInfo takes height before width, while toEngineMarker takes width before
        // height.
        return MarkerCreateInfo(
            symbol,
            markerOptions.icon.height,
            markerOptions.icon.width,
            markerOptions.anchorType,
            markerOptions.tag,
            markerOptions
        )
    }

    /**
     * Converts a [MarkerCreateInfo] wrapping a Mapbox [Symbol] annotation
     * into a generic [Marker] engine object.
     */
    override fun createEngineMarker(markerInfo: MarkerCreateInfo<Symbol, Bitmap>): Marker {
        return markerInfo.marker.toEngineMarker(
            markerInfo.width,
            markerInfo.height,
            markerInfo.anchorType,
            markerInfo.tag
        )
    }

    /** Removes a Mapbox symbol marker from the map by deleting its annotation. */
    override fun eraseMarker(marker: Symbol) {
        symbolManager.delete(marker)
    }

    /**
     * Adds a tile overlay as a Mapbox style layer, waiting for the style to load
     * if it is not already loaded.
     */
    override fun addTile(mapTile: MapTile, atIndex: Int) {
        mapboxMap.getStyle {
            // Tiles go below the layer with this id, so annotation symbols stay drawn above raster
            // tiles.
            addTileBelow(mapTile, "com.mapbox.annotations.points", it)
        }
    }

    /**
     * Suspends until the Mapbox style is loaded, then adds a tile overlay
     * as a raster layer below the annotations layer.
     */
    override suspend fun addTileSuspend(mapTile: MapTile, atIndex: Int) {
        val style = mapboxMap.waitForStyle()
        addTileBelow(mapTile, "com.mapbox.annotations.points", style)
    }

    private fun addTileBelow(mapTile: MapTile, below: String, style: Style) {
        // Only MapTile.Url adds anything. Other tile kinds are ignored.
        when (mapTile) {
            is MapTile.Url -> {
                // mapTile.tag is used as both the source id and the layer id. removeTile depends
                // on this to remove both by tag.
                val tileSet = TileSet("1.0", mapTile.url)
                val rasterSource = RasterSource(mapTile.tag, tileSet, mapTile.tileSize)
                val rasterLayer = RasterLayer(mapTile.tag, mapTile.tag)
                style.addSource(rasterSource)
                style.addLayerBelow(rasterLayer, below)
            }

            else -> {
            }
        }
    }

    /**
     * Removes a tile overlay layer and its associated raster source from the Mapbox style,
     * by the tile's tag identifier.
     */
    override fun removeTile(mapTile: MapTile) {
        mapboxMap.getStyle {
            // The layer is removed before its source because a source that a layer still uses
            // cannot be removed.
            it.removeLayer(mapTile.tag)
            it.removeSource(mapTile.tag)
        }
    }

    /** Suspends until the style is loaded, then removes the tile layer and source by tag. */
    override suspend fun removeTileSuspend(mapTile: MapTile) {
        mapboxMap.waitForStyle().run {
            // Same order as removeTile: the layer comes off first, then its source.
            removeLayer(mapTile.tag)
            removeSource(mapTile.tag)
        }
    }

    /**
     * Enables the user location marker on the map with optional customization.
     * Waits for the style to load, then activates the Mapbox [LocationComponent]
     * with the specified marker color, accuracy circle color, and marker drawable.
     */
    override fun showUserLocationMarker(markerColor: Int?, circleColor: Int?, markerIcon: Int?) {
        mapboxMap.getStyle {
            val locationComponent = mapboxMap.locationComponent
            activateLocationComponent(it, locationComponent, markerColor, circleColor, markerIcon)
        }
    }

    private fun activateLocationComponent(
        style: Style,
        locationComponent: LocationComponent,
        markerColor: Int?,
        circleColor: Int?,
        markerIcon: Int?
    ) {
        // Create and customize the LocationComponent's options
        val activationOptions = LocationComponentActivationOptions.builder(
            context, style
        )
        val locationComponentOptions = LocationComponentOptions.builder(context)
        // Each option left null keeps the LocationComponentOptions default.
        if (markerIcon != null) {
            locationComponentOptions.foregroundDrawable(markerIcon)
        }
        if (markerColor != null) {
            locationComponentOptions.foregroundTintColor(markerColor)
        }
        if (circleColor != null) {
            locationComponentOptions.accuracyColor(circleColor)
        }
        activationOptions.locationComponentOptions(locationComponentOptions.build())
        locationComponent.activateLocationComponent(activationOptions.build())
        // Enabling must come after activateLocationComponent, because the component has to be
        // activated first.
        locationComponent.isLocationComponentEnabled = true
    }

    /** Enables or disables zoom gestures on the Mapbox map UI settings. */
    override fun setZoomGesturesEnabled(enabled: Boolean) {
        mapboxMap.uiSettings.isZoomGesturesEnabled = enabled
    }

    /** Enables or disables tilt gestures on the Mapbox map UI settings. */
    override fun setTiltGesturesEnabled(enabled: Boolean) {
        mapboxMap.uiSettings.isTiltGesturesEnabled = enabled
    }

    /** Enables or disables scroll (pan) gestures on the Mapbox map UI settings. */
    override fun setScrollGesturesEnabled(enabled: Boolean) {
        mapboxMap.uiSettings.isScrollGesturesEnabled = enabled
    }

    /** Enables or disables rotation gestures on the Mapbox map UI settings. */
    override fun setRotateGesturesEnabled(enabled: Boolean) {
        mapboxMap.uiSettings.isRotateGesturesEnabled = enabled
    }

    /**
     * Registers a [MoveGestureListener] wrapped in a Mapbox [MapboxMap.OnMoveListener]
     * to receive move gesture callbacks.
     */
    override fun addOnMoveGestureListener(onMoveGestureListener: MoveGestureListener) {
        mapboxMap.addOnMoveListener(object : MapboxMap.OnMoveListener {
            override fun onMoveBegin(detector: MoveGestureDetector) {
                onMoveGestureListener.onGestureStart()
            }

            override fun onMove(detector: MoveGestureDetector) {
                onMoveGestureListener.onMove()
            }

            override fun onMoveEnd(detector: MoveGestureDetector) {
                onMoveGestureListener.onGestureEnd()
            }
        })
    }

    /**
     * Registers a [RotateGestureListener] wrapped in a Mapbox [MapboxMap.OnRotateListener]
     * to receive rotate gesture callbacks.
     */
    override fun addOnRotateGestureListener(onRotateGestureListener: RotateGestureListener) {
        mapboxMap.addOnRotateListener(object : MapboxMap.OnRotateListener {
            override fun onRotateBegin(detector: RotateGestureDetector) {
                onRotateGestureListener.onGestureStart()
            }

            override fun onRotate(detector: RotateGestureDetector) {
                onRotateGestureListener.onRotate()
            }

            override fun onRotateEnd(detector: RotateGestureDetector) {
                onRotateGestureListener.onGestureEnd()
            }
        })
    }

    /**
     * Updates the map camera using the given [cameraPositionUpdate].
     * Converts the update to a Mapbox [CameraUpdate] with the global paddings and either animates or moves
     * the camera depending on [CameraPositionUpdate.animate].
     *
     * @param cameraPositionUpdate The desired camera change.
     * @param onFinished Callback invoked when the animation/move completes or is canceled.
     */
    override fun updateCamera(cameraPositionUpdate: CameraPositionUpdate, onFinished: (() -> Unit)?) {
        val cameraPosition = mapboxMap.cameraPosition
        // The global paddings apply to every camera update built here.
        val update = cameraPositionUpdate.toCameraUpdate(
            cameraPosition,
            globalPaddingLeft,
            globalPaddingTop,
            globalPaddingRight,
            globalPaddingBottom
        )
        // When no camera update can be built, the camera does not move and onFinished is never
        // called.
        if (update != null) {
            if (cameraPositionUpdate.animate) {
                // onFinished runs whether the animation finishes or is cancelled, so callers are
                // notified exactly once either way.
                mapboxMap.animateCamera(update, object : MapboxMap.CancelableCallback {
                    override fun onFinish() {
                        onFinished?.invoke()
                    }

                    override fun onCancel() {
                        onFinished?.invoke()
                    }
                })
            } else {
                // Even a non-animated move reports through the same callback, so callers handle
                // both paths alike.
                mapboxMap.moveCamera(update, object : MapboxMap.CancelableCallback {
                    override fun onFinish() {
                        onFinished?.invoke()
                    }

                    override fun onCancel() {
                        onFinished?.invoke()
                    }
                })
            }
        }
    }

    /**
     * Called when the map style changes. Clears the tracked image IDs and re-adds
     * previously captured style images to the new style.
     *
     * @param style The newly loaded style.
     * @param oldStyle Images from the old style captured before the switch (via [getImagesFromStyle]).
     */
    fun onStyleChanged(style: Style, oldStyle: List<Pair<String, Bitmap>>?) {
        // Images re-added to the new style are tracked again, so a later getImagesFromStyle
        // returns them along with images that drawMarker adds after this call.
        styleImageIdList.clear()
        // A null oldStyle means no images are restored.
        oldStyle?.forEach {
            style.addImage(it.first, it.second)
            styleImageIdList.add(it.first)
        }
    }

    /**
     * Zoom is relative to the current zoom: at 12 with additional 2 the target is 14, and -1 gives
     * 11. No completion callback is passed.
     */
    override fun zoomTo(point: LatLng, additional: Double, animate: Boolean) {
        updateCamera(
            CameraPositionUpdate.ToPointZoom(
                BaseLatLngAlt(point.latitude, point.longitude),
                this.cameraPosition.zoom + additional,
                animate
            )
        )
    }

    /** Retrieves all style image bitmaps for the tracked image IDs from the given [style]. */
    fun getImagesFromStyle(style: Style): List<Pair<String, Bitmap>> {
        val list = ArrayList<Pair<String, Bitmap>>()
        // Tracked ids whose image is no longer in style are skipped.
        styleImageIdList.forEach { resId ->
            style.getImage(resId)?.let { bitmap ->
                list.add(resId to bitmap)
            }
        }
        return list
    }

    /**
     * Returns the appropriate [LineManager] for the given [polylineOptions] based on its type
     * (squared, dotted, packed dotted, dashed, above all, or default).
     */
    private fun getManager(polylineOptions: PolylineOptions): LineManager {
        return getManager(polylineOptions.type)
    }

    /**
     * Returns the appropriate [LineManager] for the given [type] based on its type
     * (squared, dotted, packed dotted, dashed, above all, or default).
     */
    private fun getManager(type: PolylineType): LineManager {
        // Dotted with spread uses the wider spacing, and without it the packed one. Normal with
        // above, and any type not listed, goes to aboveAllLineManager.
        return when (type) {
            is PolylineType.Squared -> squaredLineManager
            is PolylineType.Dotted -> if (type.spread) dottedLineManager else packedDottedLineManager
            is PolylineType.Dashed -> dashedLineManager
            is PolylineType.Normal -> if (type.above) aboveAllLineManager else lineManager
            else -> aboveAllLineManager
        }
    }
}
