/*
 * Wraps a kotlin.time.Duration in a class of its own. Each arithmetic operator unwraps the
 * operands, applies the Duration operator and rewraps the result through toMultiplatformDuration.
 * Conversions, predicates and comparison delegate to the wrapped value. The text methods forward
 * to the Duration extensions in DurationExtKt, and the two top-level functions convert between the
 * types in both directions.
 */
package pl.norririo.library.units.duration


import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

import pl.norririo.library.units.language.Language

/**
 * duration is the only state and is never reassigned, so every operation returns a new instance.
 */
class MultiplatformDuration internal constructor(
    internal val duration: Duration
) : Comparable<MultiplatformDuration> {


    /**
     * Takes a kotlin.time.DurationUnit, which this Duration API accepts as its unit type.
     */
    constructor(value: Double, durationUnit: DurationUnit) : this(
        value.toDuration(durationUnit)
    )

    constructor(value: Int, durationUnit: DurationUnit) : this(
        value.toDuration(durationUnit)
    )

    constructor(value: Long, durationUnit: DurationUnit) : this(
        value.toDuration(durationUnit)
    )

    operator fun unaryMinus(): MultiplatformDuration = (-duration).toMultiplatformDuration()

    operator fun plus(other: MultiplatformDuration): MultiplatformDuration =
        (duration + other.toKotlinDuration()).toMultiplatformDuration()

    operator fun minus(other: MultiplatformDuration): MultiplatformDuration =
        (duration - other.toKotlinDuration()).toMultiplatformDuration()

    operator fun times(scale: Int): MultiplatformDuration =
        (duration * scale).toMultiplatformDuration()

    operator fun times(scale: Double): MultiplatformDuration =
        (duration * scale).toMultiplatformDuration()

    operator fun div(scale: Int): MultiplatformDuration =
        (duration / scale).toMultiplatformDuration()

    operator fun div(scale: Double): MultiplatformDuration =
        (duration / scale).toMultiplatformDuration()

    /**
     * Returns a plain ratio, e.g. 90 minutes divided by 30 minutes is 3.0.
     */
    operator fun div(other: MultiplatformDuration): Double = duration / other.toKotlinDuration()

    fun isNegative(): Boolean = duration.isNegative()

    /**
     * True only for values strictly greater than zero, so a zero duration is neither positive nor
     * negative.
     */
    fun isPositive(): Boolean = duration.isPositive()

    fun isInfinite(): Boolean = duration.isInfinite()

    fun isFinite(): Boolean = duration.isFinite()

    val absoluteValue: MultiplatformDuration
        get() = duration.absoluteValue.toMultiplatformDuration()

    /**
     * Ordering follows the wrapped Duration, so infinite values sort past every finite one.
     */
    override fun compareTo(other: MultiplatformDuration): Int = duration.compareTo(other.toKotlinDuration())

    fun toDouble(unit: DurationUnit): Double = duration.toDouble(unit)

    /**
     * The standard library rounds toward zero, e.g. 90 seconds in MINUTES gives 1.
     */
    fun toLong(unit: DurationUnit): Long = duration.toLong(unit)

    fun toInt(unit: DurationUnit): Int = duration.toInt(unit)

    val inDays: Double
        get() = duration.toDouble(DurationUnit.DAYS)

    val inHours: Double
        get() = duration.toDouble(DurationUnit.HOURS)

    val inMinutes: Double
        get() = duration.toDouble(DurationUnit.MINUTES)

    val inSeconds: Double
        get() = duration.toDouble(DurationUnit.SECONDS)

    val inMilliseconds: Double
        get() = duration.toDouble(DurationUnit.MILLISECONDS)

    val inMicroseconds: Double
        get() = duration.toDouble(DurationUnit.MICROSECONDS)

    val inNanoseconds: Double
        get() = duration.toDouble(DurationUnit.NANOSECONDS)


    /**
     * These are whole-unit values from the standard library; for infinite durations they saturate
     * at the Long limits.
     */
    fun toLongNanoseconds(): Long = duration.inWholeNanoseconds

    fun toLongMilliseconds(): Long = duration.inWholeMilliseconds

    override fun toString(): String = duration.toString()

    /**
     * A negative decimals count makes the standard library throw IllegalArgumentException.
     */
    fun toString(
        unit: DurationUnit,
        decimals: Int = 0
    ): String = duration.toString(unit, decimals)

    /**
     * Gives the ISO-8601 form, such as PT1H30M.
     */
    fun toIsoString(): String = duration.toIsoString()

    /**
     * These four route to the Duration extensions, so either type produces the same text.
     */
    fun toStringMinute(): String = duration.toStringMinute()

    fun toStringSecond(language: Language): String = duration.toStringSecond(language)

    fun toStringColon(): String = duration.toStringColon()

    fun toStringApostrophe(): String = duration.toStringApostrophe()
}

/**
 * Builds through the internal constructor, so these two functions are the public bridge between
 * the types.
 */
fun Duration.toMultiplatformDuration(): MultiplatformDuration =
    MultiplatformDuration(this)

fun MultiplatformDuration.toKotlinDuration(): Duration =
    duration
