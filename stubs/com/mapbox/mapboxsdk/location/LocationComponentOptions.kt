// Stand-in for the Mapbox Maps SDK's com.mapbox.mapboxsdk.location.LocationComponentOptions.
package com.mapbox.mapboxsdk.location

import android.content.Context

class LocationComponentOptions private constructor() {
    class Builder internal constructor() {
        /**
         * These setters drop their values, while Mapbox's builder keeps them.
         */
        fun foregroundDrawable(drawableRes: Int) = this

        fun foregroundTintColor(color: Int) = this

        fun accuracyColor(color: Int) = this

        fun build() = LocationComponentOptions()
    }

    companion object {
        @JvmStatic
        fun builder(context: Context) = Builder()
    }
}
