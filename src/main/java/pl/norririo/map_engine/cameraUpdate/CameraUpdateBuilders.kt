package pl.norririo.map_engine.cameraUpdate

import pl.norririo.library.latLngAlt.LatLng

/**
 * Builds a move to [point]; the block sets zoom, tilt, bearing, animate and dontZoomOut.
 */
fun createPointCameraPositionUpdate(
    point: LatLng,
    block: ToPointUpdateCreator.() -> Unit = {}
): CameraPositionUpdate = ToPointUpdateCreator(point).apply(block).createPositionUpdate()

/**
 * Builds a change of zoom, tilt or bearing that keeps the camera target.
 */
fun createAttributesCameraPositionUpdate(
    block: AttributesUpdateCreator.() -> Unit
): CameraPositionUpdate = AttributesUpdateCreator().apply(block).createPositionUpdate()
