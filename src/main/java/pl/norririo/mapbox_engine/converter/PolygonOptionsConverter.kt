/*
 * Builds Mapbox fill options from engine polygon options and converts color ints to the RGBA
 * strings that the plugin's options take.
 */
package pl.norririo.mapbox_engine.converter

import android.graphics.Color

import androidx.annotation.ColorInt
import androidx.annotation.FloatRange

import com.mapbox.mapboxsdk.plugins.annotation.FillOptions
import com.mapbox.mapboxsdk.utils.ColorUtils

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.map_engine.polygon.PolygonOptions

internal fun PolygonOptions.toMapboxFillOptions(): FillOptions =
    FillOptions()
        .apply {
            getFloatAlphaFromColor(this@toMapboxFillOptions.fillColor)
            withFillColor(this@toMapboxFillOptions.fillColor.toMapboxColor())
            // The points are wrapped in a single outer list, so the fill gets one ring and no
            // holes.
            withLatLngs(listOf(points.map(LatLng::toMapboxLatLng)))
        }

internal fun @receiver:ColorInt Int.toMapboxColor(): String {
    val color: String = ColorUtils.colorToRgbaString(this)
    return color
}

/**
 * Scales the 0–255 alpha channel to 0–1; for example, an alpha of 128 gives 128 / 255 ≈ 0.502.
 */
@FloatRange(from = 0.0, to = 1.0)
internal fun getFloatAlphaFromColor(@ColorInt color: Int) =
    Color.alpha(color).toFloat() / 255.0f
