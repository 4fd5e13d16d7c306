/*
 * Events the clicked-trips model sends to listeners: a map tap that hit no trips, a trip picked
 * from the cloud, and the cloud being shown.
 */
package pl.norririo.treespot.componentMap.cumulativeMapEngine.nativeTrailNetwork.clickedTrips

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.treespot.componentMap.cumulativeMapEngine.MapEvent
import pl.norririo.treespot.guideCommon.trip.Trip

sealed class ClickedTripsEvent : MapEvent {
    /**
     * Carries the raw tapped point, so listeners can react to a tap on empty map.
     */
    class NoTripsWereClicked(val point: LatLng) : ClickedTripsEvent()
    class TripClicked(val trip: Trip) : ClickedTripsEvent()
    object TripCloudShown : ClickedTripsEvent()
}
