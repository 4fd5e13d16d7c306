/*
 * Models a length as an immutable value holding one Double in the storage unit. Every operator
 * computes on the raw stored numbers and wraps the result in a new frozen instance. Reads in other
 * units go through convertDistanceUnit, and the km/metre text comes from TextKmMeterFormatter.
 */
package pl.norririo.library.units.distance

import co.touchlab.stately.freeze
import pl.norririo.library.units.distance.formatter.TextKmMeterFormatter
import pl.norririo.library.units.language.Language

/**
 * value is always read as an amount in storageUnit, so this internal constructor must receive
 * numbers that are already converted.
 */
class Distance internal constructor(
    internal val value: Double
) : Comparable<Distance> {

    init {
        // Runs for every instance, including each arithmetic result, so no Distance is left
        // unfrozen.
        freeze()
    }

    /**
     * Stores the input multiplied by the unit's scale instead of calling convertDistanceUnit; the
     * Int and Long overloads below do the same after widening.
     */
    constructor(value: Double, distanceUnit: DistanceUnit) : this(
        distanceUnit.scale * value
    )

    constructor(value: Int, distanceUnit: DistanceUnit) : this(
        distanceUnit.scale * value
    )

    constructor(value: Long, distanceUnit: DistanceUnit) : this(
        distanceUnit.scale * value
    )

    operator fun unaryMinus(): Distance = Distance(-value)

    operator fun plus(other: Distance): Distance = Distance(value.plus(other.value))

    operator fun minus(other: Distance): Distance = Distance(value.minus(other.value))

    operator fun times(scale: Int): Distance = Distance(value.times(scale))

    operator fun times(scale: Double): Distance = Distance(value.times(scale))

    operator fun div(scale: Int): Distance = Distance(value.div(scale))

    operator fun div(scale: Double): Distance = Distance(value.div(scale))

    /**
     * Returns a unitless ratio of the stored values; under Double rules a zero divisor yields
     * infinity or NaN rather than an exception.
     */
    operator fun div(other: Distance): Double = value.div(other.value)

    fun isNegative(): Boolean = value < 0

    fun isPositive(): Boolean = value > 0

    fun isInfinite(): Boolean = value.isInfinite()

    fun isFinite(): Boolean = value.isFinite()

    val absoluteValue: Distance
        get() = if (isNegative()) -this else this

    /**
     * Uses Double.compareTo, so NaN sorts above every number and -0.0 sorts below 0.0.
     */
    override fun compareTo(other: Distance): Int = value.compareTo(other.value)

    fun toDouble(unit: DistanceUnit): Double = convertDistanceUnit(value, storageUnit, unit)

    /**
     * Truncates toward zero, e.g. 1.9 becomes 1 and -1.9 becomes -1, while NaN gives 0.
     */
    fun toLong(unit: DistanceUnit): Long = toDouble(unit).toLong()

    fun toInt(unit: DistanceUnit): Int = toDouble(unit).toInt()

    val inMillimeters: Double
        get() = toDouble(DistanceUnit.MILLIMETER)

    val inCentimeters: Double
        get() = toDouble(DistanceUnit.CENTIMETER)

    val inDecimeters: Double
        get() = toDouble(DistanceUnit.DECIMETER)

    val inMeters: Double
        get() = toDouble(DistanceUnit.METER)

    val inKilometers: Double
        get() = toDouble(DistanceUnit.KILOMETER)


    fun toLongMillimeters(): Long = toLong(DistanceUnit.MILLIMETER)

    fun toLongMeters(): Long = toLong(DistanceUnit.METER)

    fun toLongKilometers(): Long = toLong(DistanceUnit.KILOMETER)


    fun factory() = DistanceFactory


    fun toStringKmMetres(): String = TextKmMeterFormatter.format(this)


    fun toStringElevation(lang: Language): String {
        val mLabel = if (lang == Language.Pl) "n.p.m." else "a.s.l"

        // The metre count is truncated, e.g. 1234.7 m gives "1234 m n.p.m." for Pl.
        return "${this.inMeters.toInt()} m $mLabel"
    }
}
