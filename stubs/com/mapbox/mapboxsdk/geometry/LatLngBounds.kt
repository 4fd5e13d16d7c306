// Stand-in for the Mapbox Maps SDK's com.mapbox.mapboxsdk.geometry.LatLngBounds.
package com.mapbox.mapboxsdk.geometry

data class LatLngBounds(
    val latitudeNorth: Double,
    val longitudeEast: Double,
    val latitudeSouth: Double,
    val longitudeWest: Double
) {
    val northEast: LatLng get() = LatLng(latitudeNorth, longitudeEast)
    val southWest: LatLng get() = LatLng(latitudeSouth, longitudeWest)

    companion object {
        // Unchecked here, while Mapbox's from rejects a north below the south.
        @JvmStatic
        fun from(latNorth: Double, lonEast: Double, latSouth: Double, lonWest: Double) =
            LatLngBounds(latNorth, lonEast, latSouth, lonWest)
    }
}
