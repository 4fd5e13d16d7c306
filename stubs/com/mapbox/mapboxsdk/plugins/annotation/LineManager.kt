// Stand-in for the Mapbox annotation plugin's com.mapbox.mapboxsdk.plugins.annotation.LineManager.
package com.mapbox.mapboxsdk.plugins.annotation

import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style

class LineManager(mapView: MapView, mapboxMap: MapboxMap, style: Style) :
    AnnotationManager<Line>(mapView, mapboxMap, style) {

    /**
     * Plain fields here; in the plugin they set line layer properties.
     */
    var lineDasharray: Array<Float>? = null
    var lineCap: String? = null

    fun create(options: LineOptions): Line = createAnnotation(options)

    override fun build(id: Long, options: Any): Line {
        options as LineOptions
        return Line(id, options.latLngs, options.lineWidth)
    }
}
