// Stand-in for the Mapbox annotation plugin's com.mapbox.mapboxsdk.plugins.annotation.FillOptions.
package com.mapbox.mapboxsdk.plugins.annotation

import com.mapbox.mapboxsdk.geometry.LatLng

class FillOptions {
    internal var latLngs: List<List<LatLng>> = emptyList()

    fun withLatLngs(latLngs: List<List<LatLng>>) = apply { this.latLngs = latLngs }

    /**
     * The colour is dropped here; the plugin keeps it.
     */
    fun withFillColor(fillColor: String) = this
}
