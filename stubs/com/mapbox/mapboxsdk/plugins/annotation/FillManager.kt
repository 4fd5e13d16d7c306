// Stand-in for the Mapbox annotation plugin's com.mapbox.mapboxsdk.plugins.annotation.FillManager.
package com.mapbox.mapboxsdk.plugins.annotation

import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style

class FillManager(mapView: MapView, mapboxMap: MapboxMap, style: Style) :
    AnnotationManager<Fill>(mapView, mapboxMap, style) {

    fun create(options: FillOptions): Fill = createAnnotation(options)

    override fun build(id: Long, options: Any): Fill {
        options as FillOptions
        return Fill(id, options.latLngs)
    }
}
