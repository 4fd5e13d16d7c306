/*
 * Emits fractions rising from zero in equal steps, pausing an equal share of the duration after
 * each one.
 */
package pl.norririo.map_engine.clustering

import kotlin.time.Duration

import kotlinx.coroutines.delay

import pl.norririo.map_engine.clustering.fraction.Fraction

class FractionAnimation(
    val steps: Int,
    val duration: Duration
) {
    suspend fun start(listener: (Fraction) -> Unit) {
        val step = 100.0 / steps
        var fraction = 0.0
        val duration = duration / steps

        repeat(steps) {
            // With steps = 4 the listener gets 0, 0.25, 0.5 and 0.75; 1 itself is never sent.
            listener(Fraction((fraction.toFloat() / 100.toFloat())))
            fraction += step
            delay(duration)
        }
    }
}
