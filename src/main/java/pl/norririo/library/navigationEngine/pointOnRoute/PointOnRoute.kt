/*
 * Wraps a landmark with its precomputed route position and decides when a command about it counts
 * as important. It delegates LatLngAlt to the landmark, so it can stand in wherever a coordinate
 * is expected. Two atomic flags keep per-point state across calls: whether the first within-1-km
 * report was used, and whether the point was visited.
 */
package pl.norririo.library.navigationEngine.pointOnRoute

import kotlinx.atomicfu.atomic
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.navigationEngine.dataStructure.FromStartToPositionDistance
import pl.norririo.library.navigationEngine.dataStructure.PercentOfRoute
import pl.norririo.library.navigationEngine.landmark.Landmark
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.distance.kilometers
import pl.norririo.library.units.distance.meters

class PointOnRoute(
    val landmark: Landmark,
    val percent: PercentOfRoute,
    val distanceToStart: FromStartToPositionDistance
) : LatLngAlt by landmark {
    /**
     * Atomic-backed delegated properties let both flags be read and written as plain booleans.
     */
    private val canHaveImportantCommandAtomic = atomic(true)
    private var canHaveImportantCommand by canHaveImportantCommandAtomic
    private val wasVisitedAtomic = atomic(false)
    var wasVisited by wasVisitedAtomic

    // Important once when first seen within 1 km, and once more when closer than 30 m (which marks it visited)
    fun isCommandImportant(distance: Distance): Boolean {
        // Example: calls at 800 m, 500 m and 20 m return true, false and true, and every later
        // call returns false. A first call under 30 m marks the point visited without using the 1
        // km flag. Distances over 1 km touch neither flag.
        if (distance > 1.kilometers) {
            return false
        }
        if (wasVisited) {
            return false
        }
        return if (distance < 30.meters) {
            wasVisited = true
            true
        } else {
            val firstTimeInThresholds = canHaveImportantCommand
            canHaveImportantCommand = false
            return firstTimeInThresholds
        }
    }
}
