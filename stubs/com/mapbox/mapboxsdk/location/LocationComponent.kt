// Stand-in for the Mapbox Maps SDK's com.mapbox.mapboxsdk.location.LocationComponent: keeps the enabled switch.
package com.mapbox.mapboxsdk.location

class LocationComponent internal constructor() {

    var isLocationComponentEnabled: Boolean = false

    /**
     * Does nothing here, while Mapbox throws on enabling before this call.
     */
    fun activateLocationComponent(options: LocationComponentActivationOptions) {
    }
}
