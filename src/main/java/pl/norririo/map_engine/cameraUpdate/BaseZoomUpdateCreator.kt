/*
 * Shared fields for creators that can change zoom, tilt and bearing.
 */
package pl.norririo.map_engine.cameraUpdate

/**
 * Adds zoom, tilt and bearing; null keeps the camera's own value. With dontZoomOut a zoom below the
 * current one is not applied.
 */
abstract class BaseZoomUpdateCreator : BaseUpdateCreator() {

    var zoom: Double? = null
    var tilt: Double? = null
    var bearing: Double? = null
    /**
     * True by default, so a caller must clear it before an update may zoom out.
     */
    var dontZoomOut: Boolean = true
}
