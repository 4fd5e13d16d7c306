/*
 * Pairs the trips found at a clicked map point with that point.
 */
package pl.norririo.treespot.guideCommon.trip

import pl.norririo.library.latLngAlt.LatLng

data class ClickedTrips(
    val trips: List<Trip>,
    val clickedPoint: LatLng
){
    /**
     * Set once at construction; true when the list holds no trips.
     */
    val noneClicked = trips.isEmpty()
}
