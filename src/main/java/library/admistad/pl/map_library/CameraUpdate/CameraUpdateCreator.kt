/*
 * Builds SafeCameraUpdate pairs that fit the map camera to points, polylines or polyline options.
 * The polyline overloads merge their points into one list. An empty list gets the default, one
 * point is centred at defaultZoom, and more points are fitted as bounds. Any failure while
 * building the bounds returns defaultCameraUpdate.
 */
package library.admistad.pl.map_library.CameraUpdate

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions

open class CameraUpdateCreator(protected var defaultCameraUpdate : SafeCameraUpdate) {

    /**
     * Zoom used for the single-point case; it stays 0 unless a subclass changes it.
     */
    protected var defaultZoom = 0f

    fun getCameraUpdate(margin: Int, latLngs: List<LatLng>): SafeCameraUpdate {
        if (latLngs.isEmpty()) {
            return defaultCameraUpdate
        }
        // A single point skips the zero filter below, so (0.0, 0.0) is still centred.
        if (latLngs.size == 1) {
            return getCameraUpdate(defaultZoom, latLngs.get(0))
        }
        val builder = LatLngBounds.builder()
        // Points with a zero latitude or longitude are dropped, so (0.0, 21.0) is left out. If
        // every point is dropped, build() throws and the default is returned.
        latLngs
            .filter { it.latitude != 0.0 && it.longitude != 0.0 }
            .forEach { builder.include(it) }
        return getCameraUpdate(margin, builder)
    }

    fun getCameraUpdate(zoom: Float, latLng: LatLng): SafeCameraUpdate {
        // Both parts are the same centred update, so a fallback in safeUpdate repeats it.
        return SafeCameraUpdate(
            CameraUpdateFactory.newLatLngZoom(
                latLng,
                zoom
            ),
            CameraUpdateFactory.newLatLngZoom(
                latLng,
                zoom
            )
        )
    }

    fun getCameraUpdate(
        margin: Int,
        builder: LatLngBounds.Builder
    ): SafeCameraUpdate {
        try {
            val bounds = builder.build()
            // The fallback centres on the bounds at zoom 16, for when the padded bounds fit cannot
            // be applied, such as before map layout.
            return SafeCameraUpdate(
                CameraUpdateFactory.newLatLngBounds(bounds, margin),
                CameraUpdateFactory.newLatLngZoom(
                    bounds.center, 16f)
            )
        } catch (ex: Exception) {
            return defaultCameraUpdate
        }
    }

    fun getCameraUpdate(margin: Int, options: PolylineOptions): SafeCameraUpdate {
        return getCameraUpdate(margin, options.points)
    }

    fun getCameraUpdate(margin: Int, polyline: Polyline): SafeCameraUpdate {
        return getCameraUpdate(margin, polyline.points)
    }

    fun getCameraUpdateFromPolylines(
        margin: Int,
        polylines: List<Polyline>
    ): SafeCameraUpdate {
        val points: MutableList<LatLng> = ArrayList()
        // All polylines' points are merged so the bounds cover every line at once.
        polylines.forEach{points.addAll(it.points)}
        return getCameraUpdate(margin, points)
    }


    fun getCameraUpdateFromPolylineOptions(
        margin: Int,
        polylineOptions: List<PolylineOptions>
    ): SafeCameraUpdate {
        val points: MutableList<LatLng> = ArrayList()
        polylineOptions.forEach{points.addAll(it.points)}
        return getCameraUpdate(margin, points)
    }

}
