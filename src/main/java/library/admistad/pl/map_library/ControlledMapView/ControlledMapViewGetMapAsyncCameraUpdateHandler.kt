/*
 * Keeps clouds pinned to their map positions as the camera changes, then reports tilt and bearing
 * to the view.
 */
package library.admistad.pl.map_library.ControlledMapView

import com.google.android.gms.maps.GoogleMap

internal class ControlledMapViewGetMapAsyncCameraUpdateHandler(private val owner: ControlledMapViewGetMapAsync) :
    (GoogleMap) -> Boolean {
    override fun invoke(google_map: GoogleMap): Boolean {
        val cloud = owner.mapView.lastCloud
        if (cloud != null) {
            // A cloud already removed is skipped, while every entry in clouds is repositioned
            // without a check.
            if (!cloud.isRemoved()) {
                val point = google_map.projection.toScreenLocation(owner.mapView.lastPosition)
                cloud.updatePosition(point.x, point.y)
            }
        }

        owner.mapView.clouds.entries.forEach {
            val point = google_map.projection.toScreenLocation(it.value.position)
            it.value.cloud.updatePosition(point.x, point.y)
        }

        owner.mapView.checkCameraTiltAndBearing(google_map.cameraPosition.tilt, google_map.cameraPosition.bearing, google_map)
        // False lets further actions run, since the action loops stop only on true.
        return false
    }
}
