// Stand-in for the Mapbox Maps SDK's com.mapbox.mapboxsdk.geometry.VisibleRegion.
package com.mapbox.mapboxsdk.geometry

class VisibleRegion(val latLngBounds: LatLngBounds)
