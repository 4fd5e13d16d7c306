// Stand-in for the Mapbox Maps SDK's com.mapbox.mapboxsdk.location.LocationComponentActivationOptions.
package com.mapbox.mapboxsdk.location

import android.content.Context
import com.mapbox.mapboxsdk.maps.Style

class LocationComponentActivationOptions private constructor() {
    class Builder internal constructor() {
        /**
         * Drops the options, as builder drops context and style.
         */
        fun locationComponentOptions(options: LocationComponentOptions) = this

        fun build() = LocationComponentActivationOptions()
    }

    companion object {
        @JvmStatic
        fun builder(context: Context, style: Style) = Builder()
    }
}
