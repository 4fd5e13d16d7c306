/*
 * Only stores a point, two indices, a percentage and a Distance to the route; it computes nothing.
 */
package pl.norririo.library.latLngAlt

import pl.norririo.library.units.distance.Distance

class ClosestPoint(
    val point: LatLng,
    val closestLeftIndex: Int,
    val closestRightIndex: Int,
    val percentage: Float,
    val distanceToRoute: Distance
)
