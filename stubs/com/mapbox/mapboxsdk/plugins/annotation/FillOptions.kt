// Stand-in for the Mapbox annotation plugin's com.mapbox.mapboxsdk.plugins.annotation.FillOptions.
package com.mapbox.mapboxsdk.plugins.annotation

import com.mapbox.mapboxsdk.geometry.LatLng

class FillOptions {
    internal var latLngs: List<List<LatLng>> = emptyList()
    internal var fillColor: String = "rgba(0, 0, 0, 1.000)"

    fun withLatLngs(latLngs: List<List<LatLng>>) = apply { this.latLngs = latLngs }

    fun withFillColor(fillColor: String) = apply { this.fillColor = fillColor }
}
