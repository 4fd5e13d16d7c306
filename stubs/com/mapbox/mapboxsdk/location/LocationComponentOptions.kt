// Stand-in for the Mapbox Maps SDK's com.mapbox.mapboxsdk.location.LocationComponentOptions.
package com.mapbox.mapboxsdk.location

import android.content.Context

class LocationComponentOptions private constructor(
    val foregroundDrawable: Int?,
    val foregroundTintColor: Int?,
    val accuracyColor: Int?
) {
    class Builder internal constructor() {
        private var foregroundDrawable: Int? = null
        private var foregroundTintColor: Int? = null
        private var accuracyColor: Int? = null

        fun foregroundDrawable(drawableRes: Int) = apply { foregroundDrawable = drawableRes }

        fun foregroundTintColor(color: Int) = apply { foregroundTintColor = color }

        fun accuracyColor(color: Int) = apply { accuracyColor = color }

        fun build() = LocationComponentOptions(foregroundDrawable, foregroundTintColor, accuracyColor)
    }

    companion object {
        @JvmStatic
        fun builder(context: Context) = Builder()
    }
}
