/*
 * Scales any number by a proportion that init requires to lie within 0..1.
 */
package pl.norririo.map_engine.clustering.fraction

data class Fraction(val value: Float) {
    init {
        check(value in 0f..1f)
    }

    fun of(number: Number): Double = number.toDouble() * value
}
