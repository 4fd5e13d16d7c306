/*
 * Builds Mapbox line options from engine polyline options, carrying width, offset, points and the
 * color converted to an RGBA string.
 */
package pl.norririo.mapbox_engine.converter

import com.mapbox.mapboxsdk.plugins.annotation.LineOptions

import pl.norririo.map_engine.polyline.PolylineOptions

internal fun PolylineOptions.toMapboxLineOptions() =
    LineOptions()
        .apply {
            withLineWidth(width)
            withLineColor(color.toMapboxColor())
            withLatLngs(points.map { it.toMapboxLatLng() })
            withLineOffset(offset)
        }
