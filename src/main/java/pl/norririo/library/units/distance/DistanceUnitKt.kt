/*
 * Rescales a value by the ratio of the two units' scales, e.g. scales 1000 and 1 turn 2.0 into
 * 2000.0; equal scales leave it unchanged.
 */
@file:JvmName("DistanceUnitKt")

package pl.norririo.library.units.distance

internal fun convertDistanceUnit(value: Double, sourceUnit: DistanceUnit, targetUnit: DistanceUnit): Double {
    var result = value
    when (sourceUnit.scale.compareTo(other = targetUnit.scale)) {
        1 -> result *= sourceUnit.scale / targetUnit.scale
        -1 -> result /= targetUnit.scale / sourceUnit.scale
    }
    return result
}
