/*
 * Draws start and end flag markers on a ControlledMapView and lets callers place, swap or hide
 * them. Each flag lives in its own nullable field. Show calls do their work inside runOnMap and
 * remove the old marker before adding the new one, so a repeated show moves the flag rather than
 * adding a second one. Hide calls remove the marker directly, outside runOnMap.
 */
package pl.norririo.treespot.commonMap

import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import library.admistad.pl.map_library.ControlledMapView.ControlledMapView
import pl.norririo.library.android_utils_library.location.toGoogleLatLng
import pl.norririo.library.android_utils_library.location.toLatLngAlt
import pl.norririo.library.latLngAlt.LatLngAlt

class MapNavigationOverlay(val mapView: ControlledMapView) {

    /**
     * Null while no start flag is drawn; assigned only inside the runOnMap callback.
     */
    private var startMarker: Marker? = null
    private var endMarker: Marker? = null

    fun hideStartMarker() {
        removeStartMarker()
    }

    /**
     * Swaps the flags by reading both current positions and redrawing each flag at the other's
     * position; if either flag is missing, nothing changes. Example: start at A and end at B
     * becomes start at B and end at A.
     */
    fun reverseMarkers() {
        val start = endMarker?.position?.toLatLngAlt()
        val end = startMarker?.position?.toLatLngAlt()
        if (start != null && end != null) {
            showStartMarker(start)
            showEndMarker(end)
        }
    }

    fun showStartMarker(position: LatLngAlt) {
        mapView.runOnMap {
            removeStartMarker()
            val bitmap = BitmapDescriptorFactory.fromResource(R.drawable.flag_start)
            val markerOptions = MarkerOptions()
            markerOptions.icon(bitmap)
            markerOptions.position(position.toGoogleLatLng())
            // If the view has no context, the marker gets a null title.
            markerOptions.title(mapView.context?.getString(R.string.beginning))
            startMarker = it.addMarker(markerOptions)
        }
    }

    /**
     * Nulling the field after removal stops a later hide or swap from acting on a marker that is
     * already gone.
     */
    private fun removeStartMarker() {
        startMarker?.remove()
        startMarker = null
    }

    private fun removeEndMarker() {
        endMarker?.remove()
        endMarker = null
    }

    fun showEndMarker(position: LatLngAlt) {
        mapView.runOnMap {
            removeEndMarker()
            val bitmap = BitmapDescriptorFactory.fromResource(R.drawable.flag_end)
            val markerOptions = MarkerOptions()
            markerOptions.icon(bitmap)
            markerOptions.position(position.toGoogleLatLng())
            markerOptions.title(mapView.context?.getString(R.string.end))
            endMarker = it.addMarker(markerOptions)
        }
    }

    fun hideEndMarker() {
        removeEndMarker()
    }
}
