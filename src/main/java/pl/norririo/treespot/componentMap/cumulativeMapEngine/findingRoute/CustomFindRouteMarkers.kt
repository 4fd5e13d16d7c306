/*
 * Supplies lettered marker icons for find-route positions and redraws those markers on the map.
 * showMarkers first removes every marker currently held, then adds one anchored marker per
 * position that has a selected result, with its icon chosen from the position's index by
 * photoCreator and falling back to the default photo.
 */
package pl.norririo.treespot.componentMap.cumulativeMapEngine.findingRoute

import android.graphics.Bitmap
import androidx.fragment.app.FragmentActivity
import java.util.UUID
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.viewHelpers.markers.DefaultFindRouteMarkers
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.viewHelpers.markers.PositionOnIndex
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.map_engine.mapView.MapView
import pl.norririo.map_engine.marker.AnchorType
import pl.norririo.map_engine.marker.MarkerOptions
import pl.norririo.treespot.componentMap.R

internal class CustomFindRouteMarkers(mapView: MapView<Bitmap>, activity: FragmentActivity) :
    DefaultFindRouteMarkers(activity, mapView) {

    override val defaultPhoto: Photo = Photo.Resource(R.drawable.marker)

    /**
     * Indices 0, 1 and 2 map to marker_a, marker_b and marker_c; any other index, such as 3 or -1,
     * gets marker_d.
     */
    override val photoCreator: (index: Int) -> Photo = { index ->
        val res = when (index) {
            0 -> R.drawable.marker_a
            1 -> R.drawable.marker_b
            2 -> R.drawable.marker_c
            else -> R.drawable.marker_d
        }
        Photo.Resource(res)
    }

    override suspend fun showMarkers(positionsOnIndex: List<PositionOnIndex>) {
        for (marker in markers) {
            mapView.waitForEngine().removeMarker(marker)
        }
        val view = mapView.waitForEngine()
        // Positions without a selected result are dropped before mapping, so the non-null
        // assertion below holds; each marker gets a random UUID as its id and zIndex 2.
        markers = positionsOnIndex.filter { it.selectedResultPosition != null }
            .map {
                val icon = getIconFromIndex(it.index)
                MarkerOptions(
                    it.selectedResultPosition!!,
                    icon,
                    AnchorType.ANCHORED,
                    UUID.randomUUID().toString(),
                    zIndex = 2f
                )
            }.map { view.addMarker(it) }
    }

    private suspend fun getIconFromIndex(index: Int): Bitmap {
        // If the indexed photo yields null, the default marker photo is used; a null default
        // throws.
        return photoCreator(index).get(context) ?: defaultPhoto.get(context)!!
    }

}
