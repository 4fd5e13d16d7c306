// Stand-in for the Mapbox annotation plugin's com.mapbox.mapboxsdk.plugins.annotation.SymbolManager.
package com.mapbox.mapboxsdk.plugins.annotation

import android.graphics.RectF
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style

class SymbolManager(mapView: MapView, mapboxMap: MapboxMap, style: Style) :
    AnnotationManager<Symbol>(mapView, mapboxMap, style) {

    var iconAllowOverlap: Boolean? = null

    private val clickListeners = ArrayList<OnSymbolClickListener>()

    init {
        // Like the plugin, a click on a symbol goes to the symbol listeners first; one returning
        // true consumes the map click.
        mapboxMap.addOnMapClickListener { point ->
            if (clickListeners.isEmpty()) return@addOnMapClickListener false
            val screen = mapboxMap.projection.toScreenLocation(point)
            val symbol = annotationAt(RectF(screen.x, screen.y, screen.x, screen.y))
                ?: return@addOnMapClickListener false
            clickListeners.toList().any { it.onAnnotationClick(symbol) }
        }
    }

    fun create(options: SymbolOptions): Symbol = createAnnotation(options)

    override fun build(id: Long, options: Any): Symbol {
        options as SymbolOptions
        return Symbol(id, options.latLng, options.iconImage, options.iconAnchor, options.iconOpacity, options.symbolSortKey)
    }

    fun addClickListener(listener: OnSymbolClickListener) {
        clickListeners.add(listener)
    }
}
