/*
 * Holds a route request's start, ordered intermediate points and end, and toString prints only the
 * start and end.
 */
package pl.norririo.library.bikeRoutingSdk.routing

import pl.norririo.library.latLngAlt.LatLngAlt

data class RouteSpecification(

	val startPoint: LatLngAlt,

	val additionalPoints: List<LatLngAlt>,

	val endPoint: LatLngAlt,
) {

	override fun toString(): String = "from ${startPoint.toGeographicCoordinateFormat()} to ${endPoint.toGeographicCoordinateFormat()}"
}
