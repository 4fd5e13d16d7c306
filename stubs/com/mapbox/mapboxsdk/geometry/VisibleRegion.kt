// Stand-in for the Mapbox Maps SDK's com.mapbox.mapboxsdk.geometry.VisibleRegion.
package com.mapbox.mapboxsdk.geometry

class VisibleRegion(
    val farLeft: LatLng,
    val farRight: LatLng,
    val nearLeft: LatLng,
    val nearRight: LatLng,
    val latLngBounds: LatLngBounds
)
