// Stand-in for the Mapbox Maps SDK's com.mapbox.mapboxsdk.maps.MapView: draws nothing, turns touches into map clicks, moves and rotations.
package com.mapbox.mapboxsdk.maps

import android.content.Context
import android.graphics.PointF
import android.os.Bundle
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import com.mapbox.android.gestures.AndroidGesturesManager
import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.hypot

open class MapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val mapboxMap = MapboxMap(this)
    private val gesturesManager by lazy { AndroidGesturesManager(context) }
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    private var downX = 0f
    private var downY = 0f
    private var lastX = 0f
    private var lastY = 0f
    private var moving = false
    private var rotating = false
    private var lastAngle = 0.0

    /** The map is ready once the view has its size, as the renderer's surface is. */
    fun getMapAsync(callback: OnMapReadyCallback) {
        if (width > 0 && height > 0) return callback.onMapReady(mapboxMap)
        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int) {
                if (width == 0 || height == 0) return
                removeOnLayoutChangeListener(this)
                callback.onMapReady(mapboxMap)
            }
        })
    }

    /**
     * These lifecycle calls are empty here, while Mapbox needs them to start, pause and release
     * its renderer and to save and restore the camera.
     */
    fun onCreate(savedInstanceState: Bundle?) {}
    fun onStart() {}
    fun onResume() {}
    fun onPause() {}
    fun onStop() {}
    fun onLowMemory() {}
    fun onDestroy() {}
    fun onSaveInstanceState(outState: Bundle) {}

    /**
     * A touch that goes down and up within the touch slop is a map click; a longer drag pans the
     * camera; two fingers turning rotate it.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Pinch zoom, fling, double-tap zoom and tilt gestures are missing here, while Mapbox's
        // gesture handling does all of them.
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                lastX = event.x
                lastY = event.y
                moving = false
            }

            MotionEvent.ACTION_POINTER_DOWN -> if (event.pointerCount == 2 && mapboxMap.uiSettings.isRotateGesturesEnabled) {
                lastAngle = angle(event)
                rotating = true
                mapboxMap.notifyRotateBegin(gesturesManager.rotateGestureDetector)
            }

            MotionEvent.ACTION_MOVE -> if (rotating && event.pointerCount >= 2) {
                val angle = angle(event)
                val camera = mapboxMap.cameraPosition
                mapboxMap.setCamera(
                    com.mapbox.mapboxsdk.camera.CameraPosition.Builder(camera)
                        .bearing(camera.bearing - (angle - lastAngle))
                        .build()
                )
                lastAngle = angle
                mapboxMap.notifyCameraMove()
                mapboxMap.notifyRotate(gesturesManager.rotateGestureDetector)
            } else if (!rotating) {
                if (!moving && hypot(event.x - downX, event.y - downY) > touchSlop &&
                    mapboxMap.uiSettings.isScrollGesturesEnabled
                ) {
                    moving = true
                    mapboxMap.notifyMoveBegin(gesturesManager.moveGestureDetector)
                }
                if (moving) {
                    pan(event.x - lastX, event.y - lastY)
                    mapboxMap.notifyCameraMove()
                    mapboxMap.notifyMove(gesturesManager.moveGestureDetector)
                }
                lastX = event.x
                lastY = event.y
            }

            MotionEvent.ACTION_POINTER_UP -> if (rotating) {
                rotating = false
                mapboxMap.notifyRotateEnd(gesturesManager.rotateGestureDetector)
                mapboxMap.notifyCameraIdle()
                moving = true
            }

            MotionEvent.ACTION_UP -> {
                if (moving) {
                    mapboxMap.notifyMoveEnd(gesturesManager.moveGestureDetector)
                    mapboxMap.notifyCameraIdle()
                } else {
                    mapboxMap.notifyMapClick(mapboxMap.projection.fromScreenLocation(PointF(event.x, event.y)))
                }
                moving = false
            }

            MotionEvent.ACTION_CANCEL -> {
                moving = false
                rotating = false
            }
        }
        return true
    }

    /** Moves the camera so that the map follows the finger. */
    private fun pan(dx: Float, dy: Float) {
        val projection = mapboxMap.projection
        val center = PointF(width / 2f - dx, height / 2f - dy)
        val shifted = projection.fromScreenLocation(center)
        val current = projection.fromScreenLocation(PointF(width / 2f, height / 2f))
        val camera = mapboxMap.cameraPosition
        val target = camera.target
        mapboxMap.setCamera(
            com.mapbox.mapboxsdk.camera.CameraPosition.Builder(camera)
                .target(
                    com.mapbox.mapboxsdk.geometry.LatLng(
                        target.latitude + shifted.latitude - current.latitude,
                        target.longitude + shifted.longitude - current.longitude
                    )
                )
                .build()
        )
    }

    private fun angle(event: MotionEvent): Double =
        atan2((event.getY(1) - event.getY(0)).toDouble(), (event.getX(1) - event.getX(0)).toDouble()) * 180.0 / PI
}
