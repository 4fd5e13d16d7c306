/*
 * Finds which item-polyline pairs a map click falls on, within the inherited tolerance. It then
 * computes a hit point on a background coroutine and hands the pairs and the point to the subclass
 * on the main thread.
 */
package library.admistad.pl.map_library.ControlledMapView

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Polyline
import com.google.maps.android.PolyUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class ComplexOnPolylineClickListener<T>(private val polyLinePairs: List<PolyLinePair<T>>) : OnPolylineClickListener() {

    override fun checkClick(latLng: LatLng) {
        val clickedPolylinePairs = polyLinePairs
            .filter {
                // With geodesic false, each path is tested as rhumb segments, and the tolerance is
                // in meters.
                PolyUtil.isLocationOnPath(
                    latLng,
                    it.polyline.points,
                    false,
                    tolerance
                )
            }
            .toMutableList()

        val clickedPolylines = clickedPolylinePairs.map { it.polyline }

        GlobalScope.launch {
            val hitPoint = computePolylineClickedPoint(clickedPolylines, latLng)

            withContext(Dispatchers.Main) {
                // The list is cleared right after onClick returns, so an implementation that keeps
                // the pairs must copy them.
                onClick(clickedPolylinePairs, hitPoint)
                clickedPolylinePairs.clear()
            }
        }
    }

    abstract fun onClick(pairs: List<PolyLinePair<T>>, hitPoint: LatLng)

    class PolyLinePair<T>(item: T, polyline: Polyline) {
        var item: T = item
            internal set
        var polyline: Polyline = polyline
            internal set
    }

}
