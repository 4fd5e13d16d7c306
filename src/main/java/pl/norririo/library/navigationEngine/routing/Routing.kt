/*
 * Derives turn landmarks from a path. The points are first thinned with Ramer-Douglas-Peucker
 * using the configured epsilon. Then each run of three consecutive simplified points is checked,
 * and the middle point becomes a Turn when its angle strays far enough from a straight 180 and
 * both adjoining legs are long enough for the navigation type.
 */
package pl.norririo.library.navigationEngine.routing

import kotlin.math.abs
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.navigationEngine.landmark.Landmark
import pl.norririo.library.navigationEngine.landmark.TurnType
import pl.norririo.library.navigationEngine.math.angle.angleBetween
import pl.norririo.library.navigationEngine.navigation.NavigationType
import pl.norririo.library.navigationEngine.navigation.NavigationTypes

@JvmOverloads
fun generateTurns(
    navigationType: NavigationType,
    points: List<LatLngAlt>,
    configuration: TurnsConfiguration = TurnsConfiguration(),
): List<Landmark> {
    val result = mutableListOf<Landmark>()
    val simplifyPath = RamerDouglasPeuckerAlghoritm().simplyfyPath(points, configuration.algorithmEpsilon)
    // Only indices below size minus two start a full triple, so fewer than three simplified points
    // give no turns.
    simplifyPath.forEachIndexed { index, _ ->
        if (index < simplifyPath.size - 2) {
            val startPoint = simplifyPath[index]
            val centralPoint = simplifyPath[index + 1]
            val endPoint = simplifyPath[index + 2]

            val angleBetween = abs(angleBetween(startPoint, centralPoint, endPoint))
            // With minTurnAngle 30, angles from 150 to 210 count as straight, while 120 becomes a
            // turn.
            if (angleBetween < 180 - configuration.minTurnAngle || angleBetween > 180 + configuration.minTurnAngle) {

                val distance1 = startPoint.distanceToPoint(centralPoint)
                val distance2 = centralPoint.distanceToPoint(endPoint)

                // Types other than foot, bike or car use the foot minimum.
                val distance = when (navigationType) {
                    NavigationTypes.foot -> configuration.footMinDistance
                    NavigationTypes.bike -> configuration.bikeMinDistance
                    NavigationTypes.car -> configuration.carMinDistance
                    else -> configuration.footMinDistance
                }

                val addTurn = distance1 >= distance && distance2 >= distance

                if (addTurn) {
                    result.add(Landmark.Turn(centralPoint, TurnType.fromAngle(angleBetween), null))
                }

            }
        }
    }

    return result
}
