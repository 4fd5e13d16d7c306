/*
 * Holds a requested route's start, ordered intermediate points and end.
 */
package pl.norririo.library.findRouteClient

import pl.norririo.library.latLngAlt.LatLngAlt

public data class RouteSpecification(
        val startPoint: LatLngAlt,
        val additionalPoints: List<LatLngAlt>,
        val endPoint: LatLngAlt,
) {
    /**
     * Prints only start and end; intermediate points never appear.
     */
    override fun toString(): String {
        return "from ${startPoint.toGeographicCoordinateFormat()} to ${endPoint.toGeographicCoordinateFormat()}"
    }
}
