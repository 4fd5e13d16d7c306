// Stand-in for the Mapbox Maps SDK's com.mapbox.mapboxsdk.maps.UiSettings: the stand-in's gestures read these switches.
package com.mapbox.mapboxsdk.maps

class UiSettings internal constructor() {
    var isZoomGesturesEnabled: Boolean = true
    var isTiltGesturesEnabled: Boolean = true
    var isScrollGesturesEnabled: Boolean = true
    var isRotateGesturesEnabled: Boolean = true
}
