// Stand-in for the Mapbox annotation plugin's com.mapbox.mapboxsdk.plugins.annotation.SymbolOptions.
package com.mapbox.mapboxsdk.plugins.annotation

import com.mapbox.mapboxsdk.geometry.LatLng

/**
 * Collects the settings a symbol is built from; unset fields here start at fixed values, such as
 * the "center" anchor, while the plugin leaves them null.
 */
class SymbolOptions {
    internal var latLng: LatLng = LatLng()
    internal var iconImage: String = ""
    internal var iconAnchor: String = "center"
    internal var symbolSortKey: Float = 0f
    internal var iconOpacity: Float = 1f

    fun withLatLng(latLng: LatLng) = apply { this.latLng = latLng }

    fun withIconImage(iconImage: String) = apply { this.iconImage = iconImage }

    fun withIconAnchor(iconAnchor: String) = apply { this.iconAnchor = iconAnchor }

    fun withSymbolSortKey(symbolSortKey: Float) = apply { this.symbolSortKey = symbolSortKey }

    fun withIconOpacity(iconOpacity: Float) = apply { this.iconOpacity = iconOpacity }
}
