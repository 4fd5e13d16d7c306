// Stand-in for the Mapbox Maps SDK's com.mapbox.mapboxsdk.geometry.LatLng (no renderer on the JVM).
package com.mapbox.mapboxsdk.geometry

/**
 * Latitude goes unchecked here, while Mapbox's LatLng throws for one outside -90 to 90.
 */
data class LatLng(
    var latitude: Double = 0.0,
    var longitude: Double = 0.0
)
