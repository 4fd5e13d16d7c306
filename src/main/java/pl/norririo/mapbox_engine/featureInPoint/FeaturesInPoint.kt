/*
 * Resolves a map click into the fills and lines under it and forwards them to the listeners.
 * inPoint first queries rendered features at the exact screen point, and if none match a known
 * fill or line, it retries over a small square around the point. Feature ids are looked up in the
 * fill manager and in every line manager. A symbol click sets a flag, so the next inPoint call
 * returns true without querying the map.
 */
package pl.norririo.mapbox_engine.featureInPoint

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PointF

import com.mapbox.geojson.Feature
import com.mapbox.mapboxsdk.plugins.annotation.Fill
import com.mapbox.mapboxsdk.plugins.annotation.Line
import com.mapbox.mapboxsdk.plugins.annotation.Symbol

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.view_utils_library.dip
import pl.norririo.mapbox_engine.MapboxMapEngine
import pl.norririo.mapbox_engine.converter.toLatLngAlt
import pl.norririo.mapbox_engine.touchMargin.TouchMarginRect

/**
 * Helper class responsible for finding mapbox features near and in exact touch point
 * and delegate click events
 */
internal class FeaturesInPoint(
    engine: MapboxMapEngine,
    context: Context,
    private val markerClickListener: (Symbol) -> Unit,
    private val clickedOnPolylines: (List<Line>, LatLng) -> Unit,
    private val clickedOnPolygons: (List<Fill>, LatLng) -> Unit,
) {

    /**
     * We must track when click was delegated for symbol manager
     */
    private var markerJustClicked: Boolean = false

    /**
     * There is a single fill manager, but lines may be spread over several managers, so line
     * lookups search them all.
     */
    private val fillManager = engine.fillManager

    @SuppressLint("VisibleForTests")
    private val lineManagers = engine.allLineManagers
    /**
     * The margin for the fallback query is 3dp converted to whole pixels for the current screen
     * density.
     */
    private val squareSideSize = context.dip(3f).toInt()
    private val mapboxMap = engine.mapboxMap

    /**
     * Returns true when the click landed on a marker, fill or line.
     */
    fun inPoint(point: com.mapbox.mapboxsdk.geometry.LatLng): Boolean {
        if (markerJustClicked) {
            // The flag is cleared here, so a symbol click absorbs only one map click.
            markerJustClicked = false
            return true
        }
        val pointAlt = point.toLatLngAlt()
        var hasFeature: Boolean
        val (fillInExactPoint, linesInExactPoint) = getFeaturesInExactPoint(point)
        // On an exact hit, both callbacks run even if one of the lists is empty, and the square
        // query is skipped.
        hasFeature = if (fillInExactPoint.isNotEmpty() || linesInExactPoint.isNotEmpty()) {
            clickedOnPolylines(linesInExactPoint, pointAlt)
            clickedOnPolygons(fillInExactPoint, pointAlt)
            true
        } else {
            checkFeaturesInSquare(point, squareSideSize)
        }

        return hasFeature
    }

    fun onSymbolClicked(symbol: Symbol) {
        markerJustClicked = true
        markerClickListener(symbol)
    }

    private fun checkFeaturesInSquare(point: com.mapbox.mapboxsdk.geometry.LatLng, pixelMargin: Int): Boolean {
        var hasFeature: Boolean
        val pointAlt = point.toLatLngAlt()
        val (fillInCircle, linesInCircle) = getFeaturesInSquare(point, pixelMargin)
        // In the fallback path, each callback runs only when its own list is non-empty.
        if (linesInCircle.isNotEmpty()) clickedOnPolylines(linesInCircle, pointAlt)
        if (fillInCircle.isNotEmpty()) clickedOnPolygons(fillInCircle, pointAlt)
        hasFeature = linesInCircle.isNotEmpty() || fillInCircle.isNotEmpty()
        return hasFeature
    }

    private fun getFeaturesInSquare(
        point: com.mapbox.mapboxsdk.geometry.LatLng,
        pixelMargin: Int,
    ): Pair<List<Fill>, List<Line>> {
        // Features without an "id" property are dropped, and the remaining ids are matched against
        // annotation ids in the managers.
        val featuresInExactPoint =
            queryMapForFeatures(point, pixelMargin).mapNotNull { it.getProperty("id")?.asLong }
        return parseFillFeatures(featuresInExactPoint) to parseLineFeatures(featuresInExactPoint)
    }

    private fun getFeaturesInExactPoint(
        point: com.mapbox.mapboxsdk.geometry.LatLng,
    ): Pair<List<Fill>, List<Line>> {
        val featuresInExactPoint =
            queryMapForFeatures(point, 0).mapNotNull { it.getProperty("id")?.asLong }
        return parseFillFeatures(featuresInExactPoint) to parseLineFeatures(featuresInExactPoint)
    }

    private fun parseFillFeatures(featuresInExactPoint: List<Long>) =
        featuresInExactPoint.mapNotNull { fillManager.annotations[it] as? Fill }

    @SuppressLint("VisibleForTests")
    private fun parseLineFeatures(featuresInExactPoint: List<Long>) =
        featuresInExactPoint.mapNotNull { getLineById(it) }

    @SuppressLint("VisibleForTests")
    private fun getLineById(lineId: Long) =
        lineManagers.firstNotNullOfOrNull { manager -> manager.annotations[lineId] as? Line }

    private fun queryMapForFeatures(point: com.mapbox.mapboxsdk.geometry.LatLng, pixelMargin: Int): List<Feature> =
        queryMapForFeatures(mapboxMap.projection.toScreenLocation(point), pixelMargin)

    private fun queryMapForFeatures(point: PointF, pixelMargin: Int): List<Feature> =
        mapboxMap.queryRenderedFeatures(TouchMarginRect(point, pixelMargin))

}
