// Stand-in for the Mapbox Maps SDK's com.mapbox.mapboxsdk.location.LocationComponentActivationOptions.
package com.mapbox.mapboxsdk.location

import android.content.Context
import com.mapbox.mapboxsdk.maps.Style

class LocationComponentActivationOptions private constructor(
    val context: Context,
    val style: Style,
    val locationComponentOptions: LocationComponentOptions?
) {
    class Builder internal constructor(private val context: Context, private val style: Style) {
        private var locationComponentOptions: LocationComponentOptions? = null

        fun locationComponentOptions(options: LocationComponentOptions) = apply { locationComponentOptions = options }

        fun build() = LocationComponentActivationOptions(context, style, locationComponentOptions)
    }

    companion object {
        @JvmStatic
        fun builder(context: Context, style: Style) = Builder(context, style)
    }
}
