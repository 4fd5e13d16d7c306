/*
 * A map action that zooms about the screen centre.
 */
package library.admistad.pl.map_library.ControlledMapView

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap

/**
 * Zooms the camera in (positive [amount]) or out (negative) by that many levels.
 */
internal class ControlledMapViewZoomCameraTask(private val amount: Int) : (GoogleMap) -> Unit {
    override fun invoke(map: GoogleMap) {
        // The Int becomes the float zoom step, so an amount of -2 animates out two levels.
        map.animateCamera(CameraUpdateFactory.zoomBy(amount.toFloat()))
    }
}
