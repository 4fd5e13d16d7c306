// Stand-in for the Mapbox Maps SDK's com.mapbox.mapboxsdk.maps.MapboxMap: camera, style and listeners kept in memory.
package com.mapbox.mapboxsdk.maps

import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import com.mapbox.android.gestures.MoveGestureDetector
import com.mapbox.android.gestures.RotateGestureDetector
import com.mapbox.geojson.Feature
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.camera.CameraUpdate
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.location.LocationComponent
import com.mapbox.mapboxsdk.plugins.annotation.AnnotationManager

class MapboxMap internal constructor(mapView: MapView) {

    var cameraPosition: CameraPosition = CameraPosition(LatLng(0.0, 0.0), 0.0, 0.0, 0.0, null)
        private set

    val projection = Projection(this, mapView)
    val uiSettings = UiSettings()
    val locationComponent = LocationComponent()

    /** The loaded style, or null before setStyle. */
    var style: Style? = null
        private set
    private val styleCallbacks = ArrayList<Style.OnStyleLoaded>()

    private val mapClickListeners = ArrayList<OnMapClickListener>()
    private val cameraIdleListeners = ArrayList<OnCameraIdleListener>()
    private val cameraMoveListeners = ArrayList<OnCameraMoveListener>()
    private val moveListeners = ArrayList<OnMoveListener>()
    private val rotateListeners = ArrayList<OnRotateListener>()
    internal val annotationManagers = ArrayList<AnnotationManager<*>>()

    /**
     * The style loads on the main looper after the call, as the renderer loads it: until then
     * [style] is null; then the new style replaces the old one and the waiting callbacks run.
     */
    fun setStyle(styleUri: String) = setStyle(styleUri, null)

    fun setStyle(styleUri: String, onStyleLoaded: Style.OnStyleLoaded?) {
        style = null
        onStyleLoaded?.let { styleCallbacks.add(0, it) }
        Handler(Looper.getMainLooper()).post {
            val newStyle = Style()
            style = newStyle
            val waiting = styleCallbacks.toList()
            styleCallbacks.clear()
            waiting.forEach { it.onStyleLoaded(newStyle) }
        }
    }

    /**
     * Runs at once when a style is loaded, otherwise when the loading style is ready.
     */
    fun getStyle(onStyleLoaded: Style.OnStyleLoaded) {
        val style = style
        if (style != null) onStyleLoaded.onStyleLoaded(style) else styleCallbacks.add(onStyleLoaded)
    }

    fun moveCamera(update: CameraUpdate, callback: CancelableCallback?) {
        applyCamera(update)
        callback?.onFinish()
    }

    /** The stand-in does not animate: the camera jumps and the callback finishes. */
    fun animateCamera(update: CameraUpdate, callback: CancelableCallback?) {
        applyCamera(update)
        callback?.onFinish()
    }

    private fun applyCamera(update: CameraUpdate) {
        val position = update.getCameraPosition(this) ?: return
        setCamera(position)
        cameraMoveListeners.toList().forEach { it.onCameraMove() }
        cameraIdleListeners.toList().forEach { it.onCameraIdle() }
    }

    /** Values of -1 (or a null target or padding) keep the current ones. */
    internal fun setCamera(position: CameraPosition) {
        val current = cameraPosition
        val target = position.target ?: current.target
        cameraPosition = CameraPosition(
            LatLng(Projection.clampLatitude(target.latitude), target.longitude),
            if (position.zoom == -1.0) current.zoom else position.zoom.coerceIn(MIN_ZOOM, MAX_ZOOM),
            if (position.tilt == -1.0) current.tilt else position.tilt.coerceIn(0.0, MAX_TILT),
            if (position.bearing == -1.0) current.bearing else (position.bearing % 360.0 + 360.0) % 360.0,
            position.padding ?: current.padding
        )
    }

    /**
     * Features of the annotations drawn under the screen rectangle, topmost manager first; each
     * carries its annotation id as the "id" property.
     */
    fun queryRenderedFeatures(coordinates: RectF, vararg layerIds: String): List<Feature> =
        annotationManagers.reversed().flatMap { it.queryFeatures(coordinates) }

    fun addOnMapClickListener(listener: OnMapClickListener) {
        mapClickListeners.add(listener)
    }

    fun addOnCameraIdleListener(listener: OnCameraIdleListener) {
        cameraIdleListeners.add(listener)
    }

    fun addOnCameraMoveListener(listener: OnCameraMoveListener) {
        cameraMoveListeners.add(listener)
    }

    fun addOnMoveListener(listener: OnMoveListener) {
        moveListeners.add(listener)
    }

    fun addOnRotateListener(listener: OnRotateListener) {
        rotateListeners.add(listener)
    }

    /** Listeners run in the order added; the first that returns true consumes the click. */
    internal fun notifyMapClick(point: LatLng): Boolean {
        for (listener in mapClickListeners.toList()) {
            if (listener.onMapClick(point)) return true
        }
        return false
    }

    internal fun notifyMoveBegin(detector: MoveGestureDetector) = moveListeners.toList().forEach { it.onMoveBegin(detector) }
    internal fun notifyMove(detector: MoveGestureDetector) = moveListeners.toList().forEach { it.onMove(detector) }
    internal fun notifyMoveEnd(detector: MoveGestureDetector) = moveListeners.toList().forEach { it.onMoveEnd(detector) }
    internal fun notifyRotateBegin(detector: RotateGestureDetector) = rotateListeners.toList().forEach { it.onRotateBegin(detector) }
    internal fun notifyRotate(detector: RotateGestureDetector) = rotateListeners.toList().forEach { it.onRotate(detector) }
    internal fun notifyRotateEnd(detector: RotateGestureDetector) = rotateListeners.toList().forEach { it.onRotateEnd(detector) }
    internal fun notifyCameraMove() = cameraMoveListeners.toList().forEach { it.onCameraMove() }
    internal fun notifyCameraIdle() = cameraIdleListeners.toList().forEach { it.onCameraIdle() }

    fun interface OnMapClickListener {
        fun onMapClick(point: LatLng): Boolean
    }

    fun interface OnCameraIdleListener {
        fun onCameraIdle()
    }

    fun interface OnCameraMoveListener {
        fun onCameraMove()
    }

    interface OnMoveListener {
        fun onMoveBegin(detector: MoveGestureDetector)
        fun onMove(detector: MoveGestureDetector)
        fun onMoveEnd(detector: MoveGestureDetector)
    }

    interface OnRotateListener {
        fun onRotateBegin(detector: RotateGestureDetector)
        fun onRotate(detector: RotateGestureDetector)
        fun onRotateEnd(detector: RotateGestureDetector)
    }

    interface CancelableCallback {
        fun onCancel()
        fun onFinish()
    }

    companion object {
        const val MIN_ZOOM = 0.0
        const val MAX_ZOOM = 25.5
        const val MAX_TILT = 60.0
    }
}
