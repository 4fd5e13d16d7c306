/*
 * A value in a unit times its scale gives millimetres, e.g. 2.5 KILOMETER is 2,500,000 mm.
 */
package pl.norririo.library.units.distance

/**
 * The scale is the unit's length in millimetres, the storage unit, so the millimetre scale is 1.
 */
enum class DistanceUnit(val scale: Double) {
    MILLIMETER(1.0),
    CENTIMETER(10.0),
    DECIMETER(100.0),
    METER(1000.0),
    KILOMETER(1000000.0)
}
