/*
 * Lets callers register a move-gesture listener from up to three lambdas, each a no-op by default,
 * wrapped in an anonymous MoveGestureListener.
 */
package pl.norririo.map_engine.engine

import pl.norririo.map_engine.listeners.MoveGestureListener

fun MapEngine<*>.addOnMoveGestureListener(
    onGestureStart: (() -> Unit) = {},
    onGestureEnd: (() -> Unit) = {},
    onMove: (() -> Unit) = {}
) {
    this.addOnMoveGestureListener(
        object : MoveGestureListener {
            override fun onGestureStart() {
                onGestureStart.invoke()
            }

            override fun onGestureEnd() {
                onGestureEnd.invoke()
            }

            override fun onMove() {
                onMove.invoke()
            }
        }
    )
}
