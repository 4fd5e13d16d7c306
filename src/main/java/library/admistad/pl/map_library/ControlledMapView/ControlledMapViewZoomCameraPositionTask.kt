/*
 * A map action that zooms about a map position rather than the screen centre.
 */
package library.admistad.pl.map_library.ControlledMapView

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng

/**
 * Zooms the camera by [amount] levels keeping [position] at the same place of the screen.
 */
internal class ControlledMapViewZoomCameraPositionTask(private val amount: Int, private val position: LatLng) : (GoogleMap) -> Unit {
    override fun invoke(map: GoogleMap) {
        // The position is projected to a screen point with the projection current at call time,
        // and that point stays fixed during the animated zoom.
        map.animateCamera(CameraUpdateFactory.zoomBy(amount.toFloat(), map.projection.toScreenLocation(position)))
    }
}
