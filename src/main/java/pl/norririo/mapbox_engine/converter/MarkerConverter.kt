/*
 * Converts between the engine's marker types and Mapbox annotation-plugin symbols, in both
 * directions. Engine MarkerOptions become SymbolOptions for creating a symbol, or are written onto
 * an existing Symbol, and a Symbol can be read back into engine options or a Marker. Anchor types
 * map to the strings "center" and "bottom", and zIndex maps to the symbol sort key.
 */
package pl.norririo.mapbox_engine.converter

import android.graphics.Bitmap

import com.mapbox.mapboxsdk.plugins.annotation.Symbol
import com.mapbox.mapboxsdk.plugins.annotation.SymbolOptions

import pl.norririo.map_engine.marker.AnchorType
import pl.norririo.map_engine.marker.Marker
import pl.norririo.map_engine.marker.MarkerOptions

/**
 * The bitmap held in the options is not used here; the symbol refers to its image only through
 * iconName.
 */
internal fun MarkerOptions<Bitmap>.toMapBoxOptions(iconName: String): SymbolOptions = SymbolOptions().apply {
    withLatLng(position.toMapboxLatLng())
    withIconImage(iconName)
    withIconAnchor(
        when (anchorType) {
            AnchorType.CENTERED -> "center"
            AnchorType.ANCHORED -> "bottom"
        }
    )
    withSymbolSortKey(zIndex)
    withIconOpacity(opacity)
}

/**
 * Unlike toMapBoxOptions, this leaves the icon image unchanged and updates only opacity, anchor,
 * position and sort key on the given symbol.
 */
internal fun Symbol.apply(markerOptions: MarkerOptions<Bitmap>): Symbol = apply {
    iconOpacity = markerOptions.opacity
    iconAnchor = when (markerOptions.anchorType) {
        AnchorType.CENTERED -> "center"
        AnchorType.ANCHORED -> "bottom"
    }
    latLng = markerOptions.position.toMapboxLatLng()
    symbolSortKey = markerOptions.zIndex
}

/**
 * Only position and icon name are copied, so anchor, opacity and sort key fall back to
 * SymbolOptions defaults.
 */
internal fun Symbol.toOptions() = SymbolOptions().apply {
    withLatLng(this@toOptions.latLng)
    withIconImage(this@toOptions.iconImage)
}

/**
 * The icon and anchor type come from the caller because the Symbol holds only an image name and an
 * anchor string.
 */
internal fun Symbol.toEngineOptions(
    icon: Bitmap,
    anchorType: AnchorType,
    tag: Any?,
) = MarkerOptions(latLng.toLatLngAlt(), icon, anchorType, tag, zIndex = symbolSortKey)

internal fun Symbol.toEngineMarker(bitmapWidth: Int, bitmapHeight: Int, anchorType: AnchorType, tag: Any?) =
    Marker(latLng.toLatLngAlt(), bitmapHeight, bitmapWidth, anchorType, tag, id)
