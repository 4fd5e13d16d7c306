/*
 * Base of the camera update creators, holding the setting they share.
 */
package pl.norririo.map_engine.cameraUpdate

/**
 * Collects the settings of one camera update and builds it.
 */
abstract class BaseUpdateCreator {

    /**
     * False by default, so an update is not animated unless the block sets it.
     */
    var animate: Boolean = false

    abstract fun createPositionUpdate(): CameraPositionUpdate
}
