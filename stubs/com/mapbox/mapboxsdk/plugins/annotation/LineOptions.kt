// Stand-in for the Mapbox annotation plugin's com.mapbox.mapboxsdk.plugins.annotation.LineOptions.
package com.mapbox.mapboxsdk.plugins.annotation

import com.mapbox.mapboxsdk.geometry.LatLng

class LineOptions {
    internal var latLngs: List<LatLng> = emptyList()
    internal var lineWidth: Float = 1f

    fun withLatLngs(latLngs: List<LatLng>) = apply { this.latLngs = latLngs }

    fun withLineWidth(lineWidth: Float) = apply { this.lineWidth = lineWidth }

    /**
     * Colour and offset are dropped here; the plugin keeps both.
     */
    fun withLineColor(lineColor: String) = this

    fun withLineOffset(lineOffset: Float) = this
}
