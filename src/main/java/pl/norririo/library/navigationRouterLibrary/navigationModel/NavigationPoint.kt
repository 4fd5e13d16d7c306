/*
 * Polyline coordinate with a point type. The copying constructor takes latitude, longitude and
 * altitude from any LatLngAlt and leaves the type NORMAL.
 */
package pl.norririo.library.navigationRouterLibrary.navigationModel

import pl.norririo.library.latLngAlt.LatLngAlt

class NavigationPoint(
    override val latitude: Double,
    override val longitude: Double,
    override val altitude: Double = 0.0,
    var type: NavigationPointType = NavigationPointType.NORMAL
) : LatLngAlt {
    constructor(latLngAlt: LatLngAlt) : this(latLngAlt.latitude, latLngAlt.longitude, latLngAlt.altitude)
}
