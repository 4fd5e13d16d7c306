/*
 * Offers named entry points for building a Distance from a number in a fixed unit. Each public
 * method forwards to the matching toDistance extension, so its result equals that of the extension
 * properties such as 5.meters.
 */
package pl.norririo.library.units.distance

object DistanceFactory {

    /**
     * Private overloads that take any unit; they also delegate to toDistance.
     */
    private fun of(value: Double, distanceUnit: DistanceUnit): Distance = value.toDistance(distanceUnit)

    private fun of(value: Long, distanceUnit: DistanceUnit): Distance = value.toDistance(distanceUnit)

    private fun of(value: Int, distanceUnit: DistanceUnit): Distance = value.toDistance(distanceUnit)

    /**
     * Int and Long inputs are widened to Double inside toDistance, so very large Long values can
     * lose precision.
     */
    fun ofMillimeters(value: Double): Distance = value.toDistance(DistanceUnit.MILLIMETER)

    fun ofMillimeters(value: Long): Distance = value.toDistance(DistanceUnit.MILLIMETER)

    fun ofMillimeters(value: Int): Distance = value.toDistance(DistanceUnit.MILLIMETER)

    fun ofCentimeters(value: Double): Distance = value.toDistance(DistanceUnit.CENTIMETER)

    fun ofCentimeters(value: Long): Distance = value.toDistance(DistanceUnit.CENTIMETER)

    fun ofCentimeters(value: Int): Distance = value.toDistance(DistanceUnit.CENTIMETER)

    fun ofDecimeters(value: Double): Distance = value.toDistance(DistanceUnit.DECIMETER)

    fun ofDecimeters(value: Long): Distance = value.toDistance(DistanceUnit.DECIMETER)

    fun ofDecimeters(value: Int): Distance = value.toDistance(DistanceUnit.DECIMETER)

    fun ofMeters(value: Double): Distance = value.toDistance(DistanceUnit.METER)

    fun ofMeters(value: Long): Distance = value.toDistance(DistanceUnit.METER)

    fun ofMeters(value: Int): Distance = value.toDistance(DistanceUnit.METER)

    /**
     * The kilometre overloads follow the same path, e.g. ofKilometers(2) converts 2.0 from
     * KILOMETER into the storage unit.
     */
    fun ofKilometers(value: Double): Distance = value.toDistance(DistanceUnit.KILOMETER)

    fun ofKilometers(value: Long): Distance = value.toDistance(DistanceUnit.KILOMETER)

    fun ofKilometers(value: Int): Distance = value.toDistance(DistanceUnit.KILOMETER)
}
