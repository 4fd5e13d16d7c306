/*
 * Trips under the last map tap; null means the widget hides the trip cloud.
 */
package pl.norririo.treespot.componentMap.cumulativeMapEngine.nativeTrailNetwork.clickedTrips

import pl.norririo.treespot.guideCommon.trip.ClickedTrips

data class ClickedTripsState(
    val clickedTrips: ClickedTrips? = null
)
