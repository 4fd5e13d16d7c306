/*
 * Drives the map views under Robolectric. Each test lays out or attaches a view, queues work on
 * its map, then idles the main looper so the map load, the queued blocks and any posted callbacks
 * run before the assertions. The tap helper sends a down and up pair at one spot and idles again,
 * so click listeners have already run when it returns. Together the tests pin click order by
 * weight for both map views, the replay of actions queued before the map loads, the navigation
 * overlay's flags drawn as clickable markers, a marker icon kept across base-layer switches, and
 * marker opacity reaching its symbol.
 */
package library.admistad.pl.map_library.ControlledMapView

import android.app.Activity
import android.graphics.Bitmap
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.mapbox.mapboxsdk.plugins.annotation.Symbol
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.norririo.library.latLngAlt.BaseLatLngAlt
import pl.norririo.map_engine.marker.AnchorType
import pl.norririo.map_engine.marker.MarkerOptions
import pl.norririo.mapbox_engine.MapboxMapEngine
import pl.norririo.mapbox_engine.MapboxView
import pl.norririo.mapbox_engine.tile.OsmMapTileType
import pl.norririo.mapbox_engine.tile.StandardMapTileType
import pl.norririo.treespot.commonMap.MapNavigationOverlay

@RunWith(RobolectricTestRunner::class)
class MapClicksAndDrawingTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * Both events share one down time and one point, with the up 10 ms later, so the view gets a
     * single short tap rather than a drag.
     */
    private fun tap(view: View, x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, x, y, 0))
        // Idling runs whatever the touch posted, so callers can assert straight after tap returns.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Higher weights run first; a listener returning true stops the lower ones. */
    @Test
    fun tapOnMapboxMapReachesWeightedClickListenersInOrder() {
        // The explicit layout gives the view an 800 by 600 area, so the tap at 400, 300 lands at
        // its centre.
        val mapView = MapboxView(context).apply { layout(0, 0, 800, 600) }
        val calls = ArrayList<String>()
        // Loading starts with an empty callback; the test relies on postOnMap holding its block
        // until the map is ready.
        mapView.loadMapAsync {}
        // Listeners are registered in the order 5, 50, 20, so the assertion checks ordering by
        // weight and not by registration.
        mapView.postOnMap { engine ->
            engine.addOnMapClickListener(5) { calls += "low"; false }
            engine.addOnMapClickListener(50) { calls += "high"; false }
            engine.addOnMapClickListener(20) { calls += "middle"; true }
        }
        // This idle lets the map finish loading and the posted block register the listeners before
        // the tap.
        shadowOf(Looper.getMainLooper()).idle()

        tap(mapView, 400f, 300f)

        // Weight 50 runs and returns false, weight 20 runs and returns true, so weight 5 never
        // runs.
        assertEquals(listOf("high", "middle"), calls)
    }

    /**
     * Actions queued before the map loads run once it is there, map clicks reach the actions
     * lowest weight first, and the navigation overlay's flags are drawn as markers on the map.
     */
    @Test
    fun controlledMapViewGetsItsMapDispatchesClicksAndDrawsMarkers() {
        // Attached to a window, as in the app: once the map is loaded, actions are posted to the view.
        val mapView = ControlledMapView(context)
        Robolectric.buildActivity(Activity::class.java).setup().get().setContentView(mapView)
        // Idling here lets the view finish attaching before any work is queued on it.
        shadowOf(Looper.getMainLooper()).idle()
        val calls = ArrayList<String>()
        var map: GoogleMap? = null
        // Queued before the map exists; the expected list puts this entry ahead of both click
        // actions.
        mapView.runOnMap { calls += "queued" }
        // Both actions return false, so both run, but here the expected order is weight 10 before
        // weight 200, the reverse of the Mapbox test above.
        mapView.addOnMapClickAction({ _, _ -> calls += "heavy"; false }, weight = 200)
        mapView.addOnMapClickAction({ _, _ -> calls += "light"; false }, weight = 10)
        // The map is captured so the test can project coordinates and set its own marker listener
        // later; it is only non-null once the queued work has run.
        mapView.getMapAsync { map = it }
        // Centring at zoom 14 on the start flag's position fixes the camera that the screen
        // projections below depend on.
        mapView.runOnMap { it.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(50.0, 20.0), 14f)) }
        val overlay = MapNavigationOverlay(mapView)
        overlay.showStartMarker(BaseLatLngAlt(50.0, 20.0, 0.0))
        overlay.showEndMarker(BaseLatLngAlt(50.01, 20.01, 0.0))
        overlay.showEndMarker(BaseLatLngAlt(50.02, 20.02, 0.0))
        // One idle runs the map load, the queued blocks and the overlay's marker drawing.
        shadowOf(Looper.getMainLooper()).idle()

        // A corner tap away from the flags counts as a plain map click and reaches the click
        // actions.
        tap(mapView, 10f, 10f)
        assertEquals(listOf("queued", "light", "heavy"), calls)

        val clickedMarkers = ArrayList<LatLng>()
        // Returning true consumes each marker click; the listener records the tapped marker's
        // position.
        map!!.setOnMarkerClickListener { clickedMarkers += it.position; true }
        // One tap per flag position, including that of the first end flag, which should record
        // nothing.
        listOf(LatLng(50.0, 20.0), LatLng(50.01, 20.01), LatLng(50.02, 20.02)).forEach {
            val point = map!!.projection.toScreenLocation(it)
            // Each tap lands 5 px above the projected coordinate; the assertion relies on that
            // spot hitting the flag drawn there.
            tap(mapView, point.x.toFloat(), point.y - 5f)
        }
        // The second end flag replaced the first one.
        assertEquals(listOf(LatLng(50.0, 20.0), LatLng(50.02, 20.02)), clickedMarkers)
    }

    /** A marker's icon is carried into each new style when the base layer is switched. */
    @Test
    fun markerIconSurvivesTwoBaseLayerSwitches() {
        val mapView = MapboxView(context).apply { layout(0, 0, 800, 600) }
        mapView.loadMapAsync {}
        // The bitmap is registered under the icon id place, which is what the test later looks up
        // in the style.
        mapView.postOnMap { it.addMarker(MarkerOptions(BaseLatLngAlt(50.0, 20.0, 0.0), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), AnchorType.CENTERED, iconId = "place")) }
        // The two switches run in sequence inside one coroutine, the second starting only after
        // the first returns.
        val switches = MainScope().launch {
            mapView.setBaseTile(OsmMapTileType)
            mapView.setBaseTile(StandardMapTileType)
        }
        // Ten idles are a fixed allowance for the coroutine and both style loads to work through
        // their chained posted steps.
        repeat(10) { shadowOf(Looper.getMainLooper()).idle() }

        // A completed job shows both switches returned before the icon is checked.
        assertTrue(switches.isCompleted)
        var icon: Bitmap? = null
        // The icon is read from the style left by the second switch; the assertion right after
        // relies on getMapAsync calling back at once for a loaded map.
        mapView.getMapAsync { icon = it.style?.getImage("place") }
        assertNotNull(icon)
    }

    /**
     * A marker added with opacity 0.5 should carry that value to the Mapbox symbol that draws it.
     */
    @Test
    fun aNewMarkerIsDrawnWithItsOpacity() {
        val mapView = MapboxView(context).apply { layout(0, 0, 800, 600) }
        var opacity: Float? = null
        mapView.loadMapAsync {}
        mapView.postOnMap { engine ->
            val marker = engine.addMarker(MarkerOptions(BaseLatLngAlt(50.0, 20.0, 0.0), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), AnchorType.CENTERED, opacity = 0.5f))
            // The cast to MapboxMapEngine reaches its symbol manager, and the marker's id indexes
            // the annotation holding the icon opacity.
            opacity = ((engine as MapboxMapEngine).symbolManager.annotations[marker.id] as Symbol).iconOpacity
        }
        // This idle loads the map and runs the posted block, which sets opacity.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(0.5f, opacity)
    }
}
