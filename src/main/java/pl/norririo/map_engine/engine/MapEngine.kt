/*
 * Renderer-neutral contract for a map: markers with icons of type T, polygons, polylines, tile
 * layers, the camera, gesture switches and listeners. Add methods return handles that callers
 * later pass back to remove and listener methods. Tiles can be added and removed through plain or
 * suspend variants.
 */
package pl.norririo.map_engine.engine

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.bounds.MapBounds
import pl.norririo.map_engine.cameraUpdate.CameraPosition
import pl.norririo.map_engine.cameraUpdate.CameraPositionUpdate
import pl.norririo.map_engine.listeners.MoveGestureListener
import pl.norririo.map_engine.listeners.RotateGestureListener
import pl.norririo.map_engine.marker.Marker
import pl.norririo.map_engine.marker.MarkerOptions
import pl.norririo.map_engine.polygon.Polygon
import pl.norririo.map_engine.polygon.PolygonOptions
import pl.norririo.map_engine.polyline.Polyline
import pl.norririo.map_engine.polyline.PolylineOptions
import pl.norririo.map_engine.tile.MapTile

interface MapEngine<T> {

    fun addMarker(markerOptions: MarkerOptions<T>): Marker

    fun setOnMarkerClickListener(listener: (Marker) -> Unit)

    fun removeMarker(marker: Marker)

    fun removeAllMarkers()

    val markers: List<Marker>

    /**
     * Reports its outcome as a Boolean. The marker handle stays the same, and only the options
     * change.
     */
    fun updateMarker(marker: Marker, options: MarkerOptions<T>): Boolean

    fun addPolygon(polygonOptions: PolygonOptions): Polygon

    /**
     * One click can hit several polygons, so the listener gets all of them along with the clicked
     * point.
     */
    fun setOnPolygonsClickListener(listener: (List<Polygon>, LatLng) -> Unit)

    fun addPolyline(polylineOptions: PolylineOptions): Polyline

    fun setOnPolylinesClickListener(listener: (List<Polyline>, LatLng) -> Unit)

    fun addTile(mapTile: MapTile, atIndex: Int = -1)

    fun removeTile(mapTile: MapTile)

    suspend fun addTileSuspend(mapTile: MapTile, atIndex: Int = -1)

    suspend fun removeTileSuspend(mapTile: MapTile)

    fun updateCamera(
        cameraPositionUpdate: CameraPositionUpdate,
        onFinished: (() -> Unit)? = null
    )

    fun addOnMapClickListener(
        weight: Int = 1,
        onMapClickListener: ((LatLng) -> Boolean)
    )

    fun removePolygon(polygon: Polygon)

    fun removePolyline(polyline: Polyline)

    fun showUserLocationMarker(
        @ColorInt
        markerColor: Int? = null,
        @ColorInt
        circleColor: Int? = null,
        @DrawableRes
        markerIcon: Int? = null,
    )

    fun zoomTo(
        point: LatLng,
        additional: Double = 1.0,
        animate: Boolean = true,
    )

    /**
     * Overloaded on the shape type; this removes only the per-shape listener, not the shape.
     */
    fun removeOnClickListener(polygon: Polygon)

    fun removeOnClickListener(polyline: Polyline)

    /**
     * Polygon listeners take no argument, while polyline listeners below receive the click point.
     */
    fun addOnPolygonListener(polygon: Polygon, listener: () -> Unit)

    fun addOnPolylineListener(polyline: Polyline, listener: (LatLng) -> Unit)

    /**
     * Read-only state that the renderer reports: the visible area and the current camera.
     */
    val visibleBounds: MapBounds

    val cameraPosition: CameraPosition

    /**
     * Each switch turns one kind of user gesture on or off independently of the others.
     */
    fun setZoomGesturesEnabled(enabled: Boolean)

    fun setRotateGesturesEnabled(enabled: Boolean)

    fun setTiltGesturesEnabled(enabled: Boolean)

    fun setScrollGesturesEnabled(enabled: Boolean)

    fun addOnMoveGestureListener(onMoveGestureListener: MoveGestureListener)

    fun addOnRotateGestureListener(onRotateGestureListener: RotateGestureListener)

    fun addOnMapIdleListener(onMapIdleListener: (() -> Unit))
}
