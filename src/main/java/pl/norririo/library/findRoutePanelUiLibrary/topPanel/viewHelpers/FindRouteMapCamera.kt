/*
 * Sends camera updates to the map only when they differ from the last one applied.
 */
package pl.norririo.library.findRoutePanelUiLibrary.topPanel.viewHelpers

import android.graphics.Bitmap
import pl.norririo.map_engine.cameraUpdate.CameraPositionUpdate
import pl.norririo.map_engine.mapView.MapView

class FindRouteMapCamera(private val mapView: MapView<Bitmap>) {

    private var cameraUpdate: CameraPositionUpdate? = null

    fun updateIfNeeded(cameraPositionUpdate: CameraPositionUpdate) {
        if (cameraPositionUpdate != cameraUpdate) {
            mapView.postOnMap {
                // Set inside the posted block, so equal updates sent before it runs are each
                // posted.
                cameraUpdate = cameraPositionUpdate
                it.updateCamera(cameraPositionUpdate)
            }
        }
    }


}
