package library.admistad.pl.map_library.ControlledMapView

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Polyline

import kotlin.math.pow
import kotlin.math.sqrt

abstract class OnPolylineClickListener() {
    /**
     * This value is in meters, as passed to PolyUtil.isLocationOnPath.
     */
    var tolerance = 500.0
    internal abstract fun checkClick(latLng: LatLng)

    /**
     * Only the first polyline is used, so the list must not be empty. The math is planar in
     * degrees, with longitude as x and latitude as y.
     */
    internal fun computePolylineClickedPoint(clickedPolylines: List<Polyline>, latLng: LatLng): LatLng {
        val lineToCheck = clickedPolylines[0].points

        var closesPointToTouch = LatLng(0.000, 0.000)
        var secondPontToComputeLine = LatLng(0.000, 0.000)
        // The start value exceeds any degree distance, since the largest possible is about 402, so
        // the first point always replaces it.
        var smallestDistance = 999.0

        var closestIndex = 0
        lineToCheck.forEachIndexed { index, it ->
            getTwoPointsDistance(latLng, it).let { distance ->
                if (distance < smallestDistance) {
                    closesPointToTouch = it
                    closestIndex = index
                    smallestDistance = distance
                }
            }
        }

        // The adjacent vertex closer to the touch becomes the second point of the line.
        val previousPoint = lineToCheck.getOrNull(closestIndex - 1)
        val nextPoint = lineToCheck.getOrNull(closestIndex + 1)
        secondPontToComputeLine = when {
            previousPoint == null -> nextPoint ?: secondPontToComputeLine
            nextPoint == null -> previousPoint
            getTwoPointsDistance(latLng, previousPoint) < getTwoPointsDistance(latLng, nextPoint) -> previousPoint
            else -> nextPoint
        }

        // Get equation for polyline section
        // y = ax+b --> a = (y1 - y2)/(x1 - x2); b = y1 - (a*x1)
        val polyLineA = (closesPointToTouch.latitude - secondPontToComputeLine.latitude) / (closesPointToTouch.longitude - secondPontToComputeLine.longitude)
        val polyLineB = closesPointToTouch.latitude - (polyLineA * closesPointToTouch.longitude)

        // Get equation and result for perpendicular point
        // y = cx+b --> c = -1/a; b = y1 - (c*x1)
        // intersection: x = (b2 - b1)/(a - c)
        val perpendicularC = -1 / polyLineA
        val perpendicularB = latLng.latitude - (perpendicularC * latLng.longitude)

        // Example: a segment through (0,0) and (2,2) gives a=1 and b=0. A touch at lat 0, lng 2
        // gives c=-1 and b=2. Then x=(2-0)/(1+1)=1, so the result is (1,1).
        val longitude = (perpendicularB - polyLineB) / (polyLineA - perpendicularC)

        return LatLng(polyLineA * longitude + polyLineB, longitude)
    }

    private fun getTwoPointsDistance(firstPoint: LatLng, secondPoint: LatLng) = sqrt((firstPoint.latitude - secondPoint.latitude).pow(2) +
            (firstPoint.longitude - secondPoint.longitude).pow(2))
}
