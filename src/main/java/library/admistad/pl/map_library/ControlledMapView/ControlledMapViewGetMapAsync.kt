/*
 * Stands between getMapAsync and the user's OnMapReadyCallback. When the map loads, it is stored
 * on the ControlledMapView, and three handlers built on this wrapper are registered as click,
 * camera-move and camera-idle actions. A ControlledMapViewGetMapAsyncRunnable then runs once on
 * the map, and only after that does the user's callback get the map.
 */
package library.admistad.pl.map_library.ControlledMapView

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback

/**
 * Wraps the user's [callback]: caches the loaded map in [mapView], wires the view's own handlers
 * and the registered actions to the map, then passes the map on.
 */
internal class ControlledMapViewGetMapAsync(val mapView: ControlledMapView, private val callback: OnMapReadyCallback) : OnMapReadyCallback {
    override fun onMapReady(map: GoogleMap) {
        mapView.googleMap = map
        mapView.addOnMapClickAction(ControlledMapViewGetMapAsyncClickHandler(this), tag = ControlledMapView.DEFAULT_MAP_CLICK_TAG)
        mapView.addOnMapCameraMoveAction(ControlledMapViewGetMapAsyncCameraUpdateHandler(this))
        mapView.addOnMapCameraIdleAction(ControlledMapViewGetMapAsyncOrientationHandler(this))
        ControlledMapViewGetMapAsyncRunnable(this, map).run()
        callback.onMapReady(map)
    }
}
