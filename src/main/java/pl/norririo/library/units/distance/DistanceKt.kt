/*
 * Turns plain numbers into Distance values. Every numeric type widens to Double, and
 * Double.toDistance converts from the given unit into storageUnit. The unit-named properties and
 * the commutative times operators are thin wrappers over that path.
 */
@file:JvmName("DistanceKt")

package pl.norririo.library.units.distance

/**
 * The single unit in which every Distance keeps its value; changing it changes how every stored
 * number is read.
 */
internal val storageUnit = DistanceUnit.MILLIMETER

fun Int.toDistance(unit: DistanceUnit): Distance =
    toDouble().toDistance(unit)

fun Long.toDistance(unit: DistanceUnit): Distance =
    toDouble().toDistance(unit)

/**
 * Conversion happens before construction, which the internal constructor depends on.
 */
fun Double.toDistance(unit: DistanceUnit): Distance =
    Distance(
        convertDistanceUnit(value = this, sourceUnit = unit, targetUnit = storageUnit)
    )

inline val Int.millimeters: Distance
    get() = toDistance(DistanceUnit.MILLIMETER)

inline val Long.millimeters: Distance
    get() = toDistance(DistanceUnit.MILLIMETER)

inline val Double.millimeters: Distance
    get() = toDistance(DistanceUnit.MILLIMETER)

inline val Int.centimeters: Distance
    get() = toDistance(DistanceUnit.CENTIMETER)

inline val Long.centimeters: Distance
    get() = toDistance(DistanceUnit.CENTIMETER)

inline val Double.centimeters: Distance
    get() = toDistance(DistanceUnit.CENTIMETER)

inline val Int.decimeters: Distance
    get() = toDistance(DistanceUnit.DECIMETER)

inline val Long.decimeters: Distance
    get() = toDistance(DistanceUnit.DECIMETER)

inline val Double.decimeters: Distance
    get() = toDistance(DistanceUnit.DECIMETER)

inline val Int.meters: Distance
    get() = toDistance(DistanceUnit.METER)

inline val Long.meters: Distance
    get() = toDistance(DistanceUnit.METER)

inline val Double.meters: Distance
    get() = toDistance(DistanceUnit.METER)

inline val Int.kilometers: Distance
    get() = toDistance(DistanceUnit.KILOMETER)

inline val Long.kilometers: Distance
    get() = toDistance(DistanceUnit.KILOMETER)

inline val Double.kilometers: Distance
    get() = toDistance(DistanceUnit.KILOMETER)

/**
 * Lets the scale come first, e.g. 3 * d equals d * 3.
 */
inline operator fun Int.times(distance: Distance): Distance = distance * this

inline operator fun Double.times(distance: Distance): Distance = distance * this
