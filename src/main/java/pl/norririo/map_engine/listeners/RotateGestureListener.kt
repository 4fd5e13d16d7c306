/*
 * Lets map code react to the user's rotation gestures in three phases.
 */
package pl.norririo.map_engine.listeners

/**
 * Called while the user rotates the map: once at the start, on every step, once at the end.
 */
interface RotateGestureListener {
    fun onGestureStart()

    fun onRotate()

    fun onGestureEnd()
}
