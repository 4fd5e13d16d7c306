/*
 * Forwards the camera's tilt and bearing to the view, which runs orientation actions only when
 * either differs from its stored value.
 */
package library.admistad.pl.map_library.ControlledMapView

import com.google.android.gms.maps.GoogleMap

internal class ControlledMapViewGetMapAsyncOrientationHandler(private val owner: ControlledMapViewGetMapAsync) :
    (GoogleMap) -> Boolean {
    override fun invoke(google_map: GoogleMap): Boolean {
        owner.mapView.checkCameraTiltAndBearing(google_map.cameraPosition.tilt, google_map.cameraPosition.bearing, google_map)
        return false
    }
}
