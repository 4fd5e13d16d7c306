/*
 * Bundles a maximum distance with a maximum duration for trips.
 */
package pl.norririo.treespot.guideCommon.trip

import kotlin.time.Duration

import pl.norririo.library.units.distance.Distance

data class TripDataDescription(
    val maxDistance: Distance,
    val maxDuration: Duration
)
