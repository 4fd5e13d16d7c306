/*
 * Decimal rounding by scaling: multiply by 10^decimals, round to a whole number, then divide back.
 */
package pl.norririo.framework.core.extensions

import kotlin.math.pow
import kotlin.math.roundToLong

/**
 * Rounds half up to the given number of decimal places, e.g. 1.2345.round(2) gives 1.23.
 */
fun Double.round(decimals: Int): Double {
    val multiplier = 10.0.pow(decimals)
    // roundToLong rounds halves up, e.g. 2.5 becomes 3.
    return (this * multiplier).roundToLong() / multiplier
}
