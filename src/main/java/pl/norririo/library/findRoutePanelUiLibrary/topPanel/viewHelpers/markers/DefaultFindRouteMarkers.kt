/*
 * Places one centred marker on the map for each indexed position that has a selected result, after
 * waiting for the map engine. Subclasses supply the per-index photo and a fallback photo, which
 * become the marker icons.
 */
package pl.norririo.library.findRoutePanelUiLibrary.topPanel.viewHelpers.markers

import android.content.Context
import android.graphics.Bitmap
import java.util.UUID
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.map_engine.mapView.MapView
import pl.norririo.map_engine.marker.AnchorType
import pl.norririo.map_engine.marker.Marker
import pl.norririo.map_engine.marker.MarkerOptions

internal abstract class DefaultFindRouteMarkers(
    val context: Context, val mapView: MapView<Bitmap>
) :
    FindRouteMarkers {

    abstract val photoCreator: (index: Int) -> Photo

    abstract val defaultPhoto: Photo

    /**
     * Each showMarkers call replaces this list with the newly added markers; earlier markers are
     * not removed from the map here.
     */
    protected var markers: List<Marker> = mutableListOf()

    override suspend fun showMarkers(positionsOnIndex: List<PositionOnIndex>) {
        val engine = mapView.waitForEngine()
        markers = positionsOnIndex.mapNotNull { positionOnIndex ->
            positionOnIndex.selectedResultPosition?.let { position ->
                MarkerOptions(
                    position = position,
                    icon = getIconFromIndex(positionOnIndex.index),
                    anchorType = AnchorType.CENTERED,
                    tag = UUID.randomUUID().toString()
                )
            }
        }.map { markerOptions ->
            engine.addMarker(markerOptions)
        }
    }

    private suspend fun getIconFromIndex(index: Int): Bitmap {
        // Falls back to the default photo when the indexed one yields null, and throws if that is
        // null too.
        return photoCreator(index).get(context) ?: defaultPhoto.get(context)!!
    }

}
