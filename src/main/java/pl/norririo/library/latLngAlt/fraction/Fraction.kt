/*
 * Holds a proportion checked at construction to lie in 0..1; for example, 0.25 of 8 gives 2.0.
 */
package pl.norririo.library.latLngAlt.fraction

data class Fraction(
    val value: Float
) {
    init {
        check(value in 0f..1f)
    }

    fun of(number: Number): Double = number.toDouble() * value
}
