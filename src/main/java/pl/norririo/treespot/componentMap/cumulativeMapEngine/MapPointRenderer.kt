/*
 * Keeps a single marker for the selected map point on a Mapbox view, with a point cloud attached
 * to it. Each render waits for the map engine, removes the previous marker and hides the cloud,
 * then adds a marker for the new point and shows its cloud; a null point only clears.
 */
package pl.norririo.treespot.componentMap.cumulativeMapEngine

import android.content.Context
import pl.norririo.map_engine.marker.Marker
import pl.norririo.mapbox_engine.MapboxView
import pl.norririo.treespot.componentMap.cumulative.map.mapPoint.MapPoint
import pl.norririo.treespot.componentMap.cumulative.map.mapPoint.MapPointAction

class MapPointRenderer(
    val mapView: MapboxView,
    val context: Context,
    listener: (MapPointAction) -> Unit
) {

    /**
     * Last marker added by render; removed from the view at the start of the next render.
     */
    private var marker: Marker? = null

    private val pointCloud = MapPointCloud(
        mapView,
        listener
    )

    suspend fun render(mapPoint: MapPoint?) {
        val view = mapView.waitForEngine()
        marker?.let { view.removeMarker(it) }
        pointCloud.hideCurrentCloud()
        if (mapPoint == null) {
            return
        }
        // Marker options are built from the point using the context.
        val newMarker = view.addMarker(mapPoint.toMarkerOptions(context))

        marker = newMarker
        showMarker(mapPoint, newMarker)
    }

    fun showMarker(mapPoint: MapPoint, marker: Marker){
        pointCloud.showCloud(mapPoint, marker)
    }

    fun hideCurrentCloud(){
        pointCloud.hideCurrentCloud()
    }

    fun isCloudVisible() = pointCloud.isCloudVisible()

}
