// Stand-in for the Mapbox Maps SDK's com.mapbox.mapboxsdk.location.LocationComponent: keeps the options and the enabled switch.
package com.mapbox.mapboxsdk.location

class LocationComponent internal constructor() {

    var activationOptions: LocationComponentActivationOptions? = null
        private set

    val isLocationComponentActivated: Boolean get() = activationOptions != null

    /** Can only be switched on after activateLocationComponent. */
    var isLocationComponentEnabled: Boolean = false
        set(value) {
            check(!value || isLocationComponentActivated) { "LocationComponent has not been activated" }
            field = value
        }

    fun activateLocationComponent(options: LocationComponentActivationOptions) {
        activationOptions = options
    }
}
