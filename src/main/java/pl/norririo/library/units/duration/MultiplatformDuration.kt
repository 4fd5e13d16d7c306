package pl.norririo.library.units.duration

import java.util.concurrent.TimeUnit

import kotlin.time.Duration
import kotlin.time.toDuration

import pl.norririo.library.units.language.Language

/**
 * Wraps kotlin.time.Duration behind a stable class; every operator delegates and wraps the result
 * again.
 */
class MultiplatformDuration internal constructor(
    internal val duration: Duration
) : Comparable<MultiplatformDuration> {


    /**
     * Takes a java.util.concurrent.TimeUnit, which this Duration API accepts as its unit type.
     */
    constructor(value: Double, durationUnit: TimeUnit) : this(
        value.toDuration(durationUnit)
    )

    constructor(value: Int, durationUnit: TimeUnit) : this(
        value.toDuration(durationUnit)
    )

    constructor(value: Long, durationUnit: TimeUnit) : this(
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
     * Gives a unitless ratio of the two durations.
     */
    operator fun div(other: MultiplatformDuration): Double = duration / other.toKotlinDuration()

    fun isNegative(): Boolean = duration.isNegative()

    fun isPositive(): Boolean = duration.isPositive()

    fun isInfinite(): Boolean = duration.isInfinite()

    fun isFinite(): Boolean = duration.isFinite()

    val absoluteValue: MultiplatformDuration
        get() = duration.absoluteValue.toMultiplatformDuration()

    override fun compareTo(other: MultiplatformDuration): Int = duration.compareTo(other.toKotlinDuration())

    /**
     * These conversions follow kotlin.time.Duration semantics for rounding and infinite values.
     */
    fun toDouble(unit: TimeUnit): Double = duration.toDouble(unit)

    fun toLong(unit: TimeUnit): Long = duration.toLong(unit)

    fun toInt(unit: TimeUnit): Int = duration.toInt(unit)

    val inDays: Double
        get() = duration.inDays

    val inHours: Double
        get() = duration.inHours

    val inMinutes: Double
        get() = duration.inMinutes

    val inSeconds: Double
        get() = duration.inSeconds

    val inMilliseconds: Double
        get() = duration.inMilliseconds

    val inMicroseconds: Double
        get() = duration.inMicroseconds

    val inNanoseconds: Double
        get() = duration.inNanoseconds


    fun toLongNanoseconds(): Long = duration.toLongNanoseconds()

    fun toLongMilliseconds(): Long = duration.toLongMilliseconds()

    /**
     * Uses Duration's own text form, not the formatters below.
     */
    override fun toString(): String = duration.toString()

    fun toString(
        unit: TimeUnit,
        decimals: Int = 0
    ): String = duration.toString(unit, decimals)

    fun toIsoString(): String = duration.toIsoString()

    fun toStringMinute(): String = duration.toStringMinute()

    fun toStringSecond(language: Language): String = duration.toStringSecond(language)

    fun toStringColon(): String = duration.toStringColon()

    fun toStringApostrophe(): String = duration.toStringApostrophe()
}
