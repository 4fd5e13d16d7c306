/*
 * Applies CameraPositionUpdate values to a Mapbox map created in an 800×600 laid-out MapView and
 * reads the camera back. Each test starts from 50 N, 20 E at zoom 12. A point update keeps that
 * zoom unless dontZoomOut is false, an attributes update changes bearing and zoom but not the
 * target, and a point list fits both points in the visible region.
 */
package pl.norririo.mapbox_engine.converter

import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.map_engine.cameraUpdate.CameraPositionUpdate
import pl.norririo.map_engine.cameraUpdate.createAttributesCameraPositionUpdate
import pl.norririo.map_engine.cameraUpdate.createPointCameraPositionUpdate

@RunWith(RobolectricTestRunner::class)
class CameraUpdateConverterTest {

    private lateinit var map: MapboxMap

    /**
     * The first apply reads map, so it only works if getMapAsync has already delivered the map by
     * then.
     */
    init {
        MapView(RuntimeEnvironment.getApplication()).apply { layout(0, 0, 800, 600) }.getMapAsync { map = it }
        apply(CameraPositionUpdate.ToPointZoom(LatLng.create(50.0, 20.0), zoom = 12.0))
    }

    private fun apply(update: CameraPositionUpdate) {
        // The non-null assertion makes a missing CameraUpdate fail the test at once.
        map.moveCamera(update.toCameraUpdate(map.cameraPosition, 0, 0, 0, 0)!!, null)
    }

    @Test
    fun pointUpdateKeepsZoomUnlessAllowedToZoomOut() {
        apply(createPointCameraPositionUpdate(LatLng.create(49.0, 19.0)) { zoom = 10.0 })
        assertEquals(listOf(49.0, 19.0, 12.0), map.cameraPosition.run { listOf(target.latitude, target.longitude, zoom) })

        apply(createPointCameraPositionUpdate(LatLng.create(49.0, 19.0)) { zoom = 10.0; dontZoomOut = false })
        assertEquals(10.0, map.cameraPosition.zoom, 0.0)
    }

    @Test
    fun attributesUpdateKeepsTarget() {
        apply(createAttributesCameraPositionUpdate { bearing = 90.0; zoom = 14.0 })
        assertEquals(listOf(50.0, 20.0, 14.0, 90.0), map.cameraPosition.run { listOf(target.latitude, target.longitude, zoom, bearing) })
    }

    @Test
    fun pointListUpdateFitsTheBoundsInTheView() {
        apply(CameraPositionUpdate.ToPointList(listOf(LatLng.create(49.0, 19.0), LatLng.create(50.0, 21.0)), padding = 20))
        val bounds = map.projection.visibleRegion.latLngBounds
        assertEquals(true, bounds.latitudeSouth <= 49.0 && bounds.latitudeNorth >= 50.0)
        assertEquals(true, bounds.longitudeWest <= 19.0 && bounds.longitudeEast >= 21.0)
    }
}
