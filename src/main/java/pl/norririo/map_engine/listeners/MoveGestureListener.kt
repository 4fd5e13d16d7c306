/*
 * Lets map code react to the user's drag gestures in three phases.
 */
package pl.norririo.map_engine.listeners

/**
 * Called while the user drags the map: once at the start, on every step, once at the end.
 */
interface MoveGestureListener {
    fun onGestureStart()

    fun onMove()

    fun onGestureEnd()
}
