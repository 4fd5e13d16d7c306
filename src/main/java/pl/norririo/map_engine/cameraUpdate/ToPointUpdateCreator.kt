/*
 * Builds a single-point camera update, passing the zoom, animate, tilt, bearing and dontZoomOut
 * settings inherited from BaseZoomUpdateCreator in constructor order.
 */
package pl.norririo.map_engine.cameraUpdate

import pl.norririo.library.latLngAlt.LatLng

class ToPointUpdateCreator(val latLng: LatLng) : BaseZoomUpdateCreator() {

    override fun createPositionUpdate(): CameraPositionUpdate {
        return CameraPositionUpdate.ToPointZoom(
            latLng,
            zoom,
            animate,
            tilt,
            bearing,
            dontZoomOut
        )
    }
}
