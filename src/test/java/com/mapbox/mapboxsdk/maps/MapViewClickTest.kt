package com.mapbox.mapboxsdk.maps

import android.os.SystemClock
import android.view.MotionEvent
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MapViewClickTest {

    /** A tap at the view center reaches the click listeners with the camera target, in order, until one consumes it. */
    @Test
    fun tapGoesToListenersUntilOneConsumes() {
        val view = MapView(RuntimeEnvironment.getApplication()).apply { layout(0, 0, 800, 600) }
        val calls = ArrayList<String>()
        var clicked = LatLng()
        view.getMapAsync { map ->
            map.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.Builder().target(LatLng(50.0, 20.0)).zoom(10.0).build()), null)
            map.addOnMapClickListener { calls += "first"; clicked = it; false }
            map.addOnMapClickListener { calls += "second"; true }
            map.addOnMapClickListener { calls += "third"; false }
        }
        val time = SystemClock.uptimeMillis()
        view.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 400f, 300f, 0))
        view.onTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 400f, 300f, 0))

        assertEquals(listOf("first", "second"), calls)
        assertEquals(50.0, clicked.latitude, 1e-6)
        assertEquals(20.0, clicked.longitude, 1e-6)
    }
}
