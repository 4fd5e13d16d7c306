// Stand-in for the Mapbox Maps SDK's com.mapbox.mapboxsdk.maps.UiSettings: the stand-in's gestures read these switches.
package com.mapbox.mapboxsdk.maps

class UiSettings internal constructor() {
    var isZoomGesturesEnabled: Boolean = true
    var isTiltGesturesEnabled: Boolean = true
    var isScrollGesturesEnabled: Boolean = true
    var isRotateGesturesEnabled: Boolean = true
    var isAttributionEnabled: Boolean = true
    var isLogoEnabled: Boolean = true
    var isCompassEnabled: Boolean = true

    /**
     * Empty here; in the Mapbox SDK this moves the logo.
     */
    fun setLogoMargins(left: Int, top: Int, right: Int, bottom: Int) {
    }
}
