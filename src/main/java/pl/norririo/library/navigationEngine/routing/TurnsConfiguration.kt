package pl.norririo.library.navigationEngine.routing

import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.distance.meters

/**
 * Settings of generateTurns.
 * @property algorithmEpsilon simplification tolerance of the path, in degrees of latitude/longitude
 * @property minTurnAngle smallest deviation from going straight, in degrees, that counts as a turn
 * @property footMinDistance shortest leg on both sides of a turn for walking
 * @property bikeMinDistance shortest leg on both sides of a turn for cycling
 * @property carMinDistance shortest leg on both sides of a turn for driving
 */
data class TurnsConfiguration(
    val algorithmEpsilon: Double = 0.0001,
    val minTurnAngle: Double = 30.0,
    val footMinDistance: Distance = 10.meters,
    val bikeMinDistance: Distance = 20.meters,
    val carMinDistance: Distance = 50.meters,
)
