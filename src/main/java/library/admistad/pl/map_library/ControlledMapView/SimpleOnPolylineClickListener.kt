/*
 * Filters the supplied polylines to those lying within tolerance of the tapped point, works out
 * the hit point on a background coroutine, then passes both to onClick on the main thread.
 */
package library.admistad.pl.map_library.ControlledMapView

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Polyline
import com.google.maps.android.PolyUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class SimpleOnPolylineClickListener(private val allPolylines: MutableList<Polyline>): OnPolylineClickListener() {
    abstract fun onClick(clickedPolylines: MutableList<Polyline>, point: LatLng)

    override fun checkClick(latLng: LatLng) {
        // With geodesic set to false, each segment is treated as a rhumb line, and tolerance is in
        // meters.
        val clickedPolylines = allPolylines.filter { polyline ->
            PolyUtil.isLocationOnPath(latLng, polyline.points, false, tolerance)
        }.toMutableList()
        GlobalScope.launch {
            val hitPoint = computePolylineClickedPoint(clickedPolylines, latLng)
            withContext(Dispatchers.Main) {
                onClick(clickedPolylines, hitPoint)
                // The list is emptied right after onClick returns, so an implementation must copy
                // it if it needs the polylines later.
                clickedPolylines.clear()
            }
        }
    }
}
