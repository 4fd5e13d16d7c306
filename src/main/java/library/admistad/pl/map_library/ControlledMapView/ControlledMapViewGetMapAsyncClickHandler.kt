/*
 * Passes each tapped position to the polygon and then the polyline click listener, when set, and
 * returns false so later click actions still run.
 */
package library.admistad.pl.map_library.ControlledMapView

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng

internal class ControlledMapViewGetMapAsyncClickHandler(private val owner: ControlledMapViewGetMapAsync) :
    (GoogleMap, LatLng) -> Boolean {
    override fun invoke(map: GoogleMap, latLng: LatLng): Boolean {
        owner.mapView.polygonsClickListener?.checkClick(latLng)
        owner.mapView.polylineClickListener?.checkClick(latLng)
        return false
    }
}
