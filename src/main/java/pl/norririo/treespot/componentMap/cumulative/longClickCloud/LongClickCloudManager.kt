/*
 * Shows one popup cloud where the map is long-clicked and keeps it pinned to that map position
 * while the camera moves. initialize must be called to register the camera-move and long-click
 * actions on the map view. Showing a new cloud replaces the previous one, and removal clears the
 * cloud and its stored position together.
 */
package pl.norririo.treespot.componentMap.cumulative.longClickCloud

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng

import library.admistad.pl.map_library.Cloud.AbsCloudView
import library.admistad.pl.map_library.ControlledMapView.ControlledMapView

import pl.norririo.library.android_utils_library.location.toLatLngAlt
import pl.norririo.library.latLngAlt.LatLngAlt

class LongClickCloudManager(
    val mapView: ControlledMapView,
    onNavigationPointSelected: (LatLngAlt) -> Unit,
) {

    private val cloud = LongClickCloud(
        container = mapView.cloudContainer,
        clickAction = ::removeCloud,
        endPointClick = onNavigationPointSelected
    )

    private var lastLongClickCloud: AbsCloudView.Cloud<*>? = null
    private var lastLongClickCloudPosition: LatLng? = null

    private fun removeCloud() {
        lastLongClickCloud?.remove()
        lastLongClickCloud = null
        lastLongClickCloudPosition = null
    }

    private fun show(latLng: LatLng, map: GoogleMap) {
        // Only one cloud is shown at a time, so the previous one is removed before the new
        // position is stored.
        removeCloud()
        lastLongClickCloudPosition = latLng
        cloud.setItems(listOf(LocationInfo(latLng.toLatLngAlt())))
        val point = map.projection?.toScreenLocation(latLng)
        // If the map has no projection, the cloud is placed at screen coordinates 0, 0.
        lastLongClickCloud = cloud.showView(point?.x ?: 0, point?.y ?: 0)
    }


    fun initialize() = with(mapView) {
        addOnMapCameraMoveAction({ map ->
            val point = lastLongClickCloud?.takeIf { !it.isRemoved() }
                ?.let {
                    // The stored position is projected again on each camera move so the cloud
                    // follows its map point; this is skipped once the cloud reports it was
                    // removed.
                    map.projection.toScreenLocation(lastLongClickCloudPosition)
                }
            point?.run { lastLongClickCloud?.updatePosition(x, y) }
            false
        })
        addOnMapLongClickAction({ map, point ->
            show(point, map)
            true
        })
    }

    fun hide() = removeCloud()
}
