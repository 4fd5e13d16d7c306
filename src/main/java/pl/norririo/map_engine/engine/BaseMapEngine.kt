/*
 * Keeps the bookkeeping for any map renderer: subclasses draw and erase the renderer's own
 * polygons, polylines and markers, and this class maps the library's Polygon, Polyline and Marker
 * handles to those drawn objects. Each add call draws first, builds the library handle from the
 * options and stores the pair. Each remove call looks the pair up, erases the drawn object and
 * drops the entry. Subclasses report clicks with drawn objects, which are mapped back to handles
 * by a linear search before the general and per-shape listeners run.
 */
package pl.norririo.map_engine.engine

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.map_engine.marker.Marker
import pl.norririo.map_engine.marker.MarkerCreateInfo
import pl.norririo.map_engine.marker.MarkerOptions
import pl.norririo.map_engine.polygon.Polygon
import pl.norririo.map_engine.polygon.PolygonOptions
import pl.norririo.map_engine.polyline.Polyline
import pl.norririo.map_engine.polyline.PolylineOptions

/**
 * Icon is the marker icon type, and the other three parameters are the renderer's drawn objects.
 * The parameter named PolylineType hides the imported polyline type enum, so erasePolyline has to
 * spell that enum with its full package name.
 */
abstract class BaseMapEngine<Icon, PolygonType, PolylineType, MarkerType> : MapEngine<Icon> {

    /**
     * Only one general listener of each kind is held: a later set call replaces it, and null means
     * clicks reach no general callback.
     */
    private var polygonsListener: ((List<Polygon>, LatLng) -> Unit)? = null
    private var polylinesListener: ((List<Polyline>, LatLng) -> Unit)? = null
    private var markerListener: ((Marker) -> Unit)? = null

    /**
     * Lookups by key rely on Polygon's equals and hashCode, so the handle returned by addPolygon
     * is what callers must pass back.
     */
    protected var polygons = HashMap<Polygon, PolygonType>()
    protected var polylines = HashMap<Polyline, PolylineType>()

    /**
     * Each value pairs the drawn marker with the options it was drawn from.
     */
    protected var markerPairs = HashMap<Marker, Pair<MarkerType, MarkerOptions<Icon>>>()

    /**
     * One listener per shape: adding a second one for the same shape replaces the first.
     */
    private var polygonListeners = HashMap<Polygon, (() -> Unit)>()
    private var polylineListeners = HashMap<Polyline, ((LatLng) -> Unit)>()

    /**
     * toList copies the keys, so a list returned earlier does not change when markers are added or
     * removed later.
     */
    override val markers: List<Marker> get() {
        return markerPairs.keys.toList()
    }

    override fun addPolygon(polygonOptions: PolygonOptions): Polygon {
        // Drawing comes before anything is stored, so if drawPolygon throws, no entry is left
        // behind.
        val drawnPolygon = drawPolygon(polygonOptions)
        val polygon = Polygon(
            fillColor = polygonOptions.fillColor,
            strokeColor = polygonOptions.strokeColor,
            points = polygonOptions.points,
            baseMapEngine = this
        )
        polygons[polygon] = drawnPolygon
        return polygon
    }

    override fun addPolyline(polylineOptions: PolylineOptions): Polyline {
        val drawnPolyline = drawPolyline(polylineOptions)
        val polyline = Polyline(
            color = polylineOptions.color,
            width = polylineOptions.width,
            points = polylineOptions.points,
            tag = polylineOptions.tag,
            id = polylineOptions.id,
            type = polylineOptions.type,
            baseMapEngine = this
        )
        polylines[polyline] = drawnPolyline
        return polyline
    }

    override fun addMarker(markerOptions: MarkerOptions<Icon>): Marker {
        // The returned info carries the drawn marker, which createEngineMarker turns into the
        // library Marker kept as the key.
        val markerInfo = drawMarker(markerOptions)
        val marker = createEngineMarker(markerInfo)
        markerPairs[marker] = markerInfo.marker to markerOptions
        return marker
    }

    override fun setOnPolygonsClickListener(listener: (List<Polygon>, LatLng) -> Unit) {
        this.polygonsListener = listener
    }

    override fun setOnPolylinesClickListener(listener: (List<Polyline>, LatLng) -> Unit) {
        this.polylinesListener = listener
    }

    override fun setOnMarkerClickListener(listener: (Marker) -> Unit) {
        this.markerListener = listener
    }

    override fun removeMarker(marker: Marker) {
        // A marker that is not tracked is ignored without error, unlike removePolygon and
        // removePolyline, which throw.
        markerPairs[marker]?.let { markerPair ->
            eraseMarker(markerPair.first)
            markerPairs.remove(marker)
        }
    }

    override fun removeAllMarkers() {
        // Every drawn marker is erased before the map is cleared, so none stays on screen
        // untracked.
        markerPairs.values.map {
            it.first
        }.forEach {
            eraseMarker(it)
        }
        markerPairs.clear()
    }

    override fun removePolygon(polygon: Polygon) {
        // requireNotNull throws IllegalArgumentException for a polygon that was never added or was
        // already removed, and it does so before anything is erased.
        val polygonToErase = requireNotNull(polygons[polygon])
        erasePolygon(polygonToErase)
        polygons.remove(polygon)
        // onPolygonsClicked calls getPolygon with !! for every listener key, so a listener left
        // behind for a removed polygon would make the next click throw.
        removeOnClickListener(polygon)
    }

    override fun removePolyline(polyline: Polyline) {
        val polylineToErase = requireNotNull(polylines[polyline])
        // The polyline's type is passed along so the subclass can erase each kind of polyline in
        // its own way.
        erasePolyline(polylineToErase, polyline.type)
        polylines.remove(polyline)
        removeOnClickListener(polyline)
    }

    override fun addOnPolygonListener(polygon: Polygon, listener: () -> Unit) {
        polygonListeners[polygon] = listener
    }

    override fun addOnPolylineListener(polyline: Polyline, listener: (LatLng) -> Unit) {
        polylineListeners[polyline] = listener
    }

    override fun removeOnClickListener(polygon: Polygon) {
        polygonListeners.remove(polygon)
    }

    override fun removeOnClickListener(polyline: Polyline) {
        polylineListeners.remove(polyline)
    }

    protected abstract fun drawPolygon(polygonOptions: PolygonOptions): PolygonType

    protected abstract fun drawPolyline(polylineOptions: PolylineOptions): PolylineType

    protected abstract fun erasePolygon(polygon: PolygonType)

    protected abstract fun erasePolyline(polyline: PolylineType, type: pl.norririo.map_engine.polyline.PolylineType)

    protected abstract fun eraseMarker(marker: MarkerType)

    protected abstract fun drawMarker(markerOptions: MarkerOptions<Icon>): MarkerCreateInfo<MarkerType, Icon>

    protected abstract fun createEngineMarker(markerInfo: MarkerCreateInfo<MarkerType, Icon>): Marker

    /**
     * Subclasses call this with the renderer's marker. The !! throws NullPointerException when
     * that marker is not tracked, for example after removeMarker.
     */
    protected fun onMarkerClicked(clickedMarker: MarkerType) {
        // Maps the clicked engine-specific marker back to our own Marker instance
        getEngineMarker(clickedMarker = clickedMarker)!!.also {
            markerListener?.invoke(it)
        }
    }

    // Invokes listeners of the clicked polygons, then the general polygons click listener
    protected fun onPolygonsClicked(clickedPolygons: List<PolygonType>, point: LatLng) {
        // filterKeys builds a new map, so a listener can add or remove listeners without
        // disturbing this loop. Listeners run in HashMap order, not in click order.
        polygonListeners.filterKeys {
            clickedPolygons.contains(getPolygon(it))
        }.forEach {
            it.value.invoke()
        }

        // Maps the clicked engine-specific polygons back to our own Polygon instances
        val enginePolygons = clickedPolygons.mapNotNull {
            getEnginePolygon(polygon = it)
        }
        polygonsListener?.invoke(enginePolygons, point)
    }

    /**
     * Works like onPolygonsClicked, except that each per-polyline listener also receives the click
     * point.
     */
    protected fun onPolylinesClicked(clickedPolylines: List<PolylineType>, point: LatLng) {
        polylineListeners.filterKeys {
            clickedPolylines.contains(getPolyline(it))
        }.forEach {
            it.value.invoke(point)
        }

        // Maps the clicked engine-specific polylines back to our own Polyline instances
        val enginePolylines = clickedPolylines.mapNotNull {
            getEnginePolyline(polyline = it)
        }
        polylinesListener?.invoke(enginePolylines, point)
    }


    /**
     * Linear scan over all polygons on every call. If two handles share one drawn object,
     * whichever comes first in HashMap order wins.
     */
    private fun getEnginePolygon(polygon: PolygonType): Polygon? {
        return polygons.filter {
            it.value == polygon
        }.keys.firstOrNull()
    }

    private fun getEnginePolyline(polyline: PolylineType): Polyline? {
        return polylines.filter {
            it.value == polyline
        }.keys.firstOrNull()
    }

    /**
     * Throws NullPointerException when the polygon is not tracked.
     */
    private fun getPolygon(polygon: Polygon): PolygonType {
        return polygons[polygon]!!
    }

    private fun getPolyline(polyline: Polyline): PolylineType {
        return polylines[polyline]!!
    }

    private fun getEngineMarker(
        clickedMarker: MarkerType,
    ): Marker? {
        // Finds our Marker whose drawn engine marker equals the clicked one
        return markerPairs.filter {
            it.value.first == clickedMarker
        }.keys.firstOrNull()
    }

    /**
     * Idle listeners are collected here but never invoked in this class; subclasses read this list
     * to call them.
     */
    protected var onMapIdleListeners: MutableList<(() -> Unit)> = mutableListOf()

    override fun addOnMapIdleListener(onMapIdleListener: (() -> Unit)) {
        onMapIdleListeners.add(
            onMapIdleListener
        )
    }
}
