/*
 * Builds a camera update from the zoom, tilt, bearing, animate and dontZoomOut values set on the
 * creator.
 */
package pl.norririo.map_engine.cameraUpdate

/**
 * Changes zoom, tilt or bearing around the current camera target.
 */
class AttributesUpdateCreator : BaseZoomUpdateCreator() {

    /**
     * Unset values are passed on as null, so the camera keeps its own.
     */
    override fun createPositionUpdate(): CameraPositionUpdate {
        return CameraPositionUpdate.WithAttributes(
            animate,
            zoom,
            tilt,
            bearing,
            dontZoomOut
        )
    }
}
