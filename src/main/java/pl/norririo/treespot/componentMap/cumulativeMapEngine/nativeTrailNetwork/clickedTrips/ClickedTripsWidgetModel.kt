/*
 * Turns a map tap into clicked-trips results and events. In a coroutine, clickedInMap builds
 * ClickedSegments from the tap position, the zoom, the segments and the router type from app
 * settings, then asks it for trips through the repository. Results go to resultChannel, which
 * updates the state the widget renders. Events go to mutableEventChannel for listeners. The widget
 * calls tripClicked and tripCloudShown, and these only forward events.
 */
package pl.norririo.treespot.componentMap.cumulativeMapEngine.nativeTrailNetwork.clickedTrips

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.launch
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.treespot.componentMap.cumulativeMapEngine.nativeTrailNetwork.baseWidget.StateWidgetModel
import pl.norririo.treespot.coretreespotbridge.router.segment.RouteSegment
import pl.norririo.treespot.guideCommon.segment.ClickedSegments
import pl.norririo.treespot.guideCommon.trip.Trip
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository

class ClickedTripsWidgetModel(val tripRepository: TripRepository, lifecycleOwner: LifecycleOwner) : StateWidgetModel<ClickedTripsState, ClickedTripsResult, ClickedTripsEvent>(ClickedTripsState(), lifecycleOwner) {

    fun clickedInMap(position: LatLng, zoom: Float, allSegments: List<RouteSegment>) {
        launch {
            // Read on each tap, so a change to the router setting applies from the next tap on.
            val routerType = TreespotApplication.settings.routerSettings.routerType
            val clickedSegments = ClickedSegments(
                position = LatLngAlt.create(position.latitude, position.longitude),
                mapZoom = zoom,
                allSegments = allSegments,
                routerType = routerType,
            )

            val clickedTrips = clickedSegments.getClickedTrips(tripRepository)
            // On a miss the state is cleared first, hiding any open cloud, then NoTripsWereClicked
            // carries the tapped position.
            if (clickedTrips.noneClicked) {
                resultChannel.send(ClickedTripsResult.RemovedClickedTrips)
                mutableEventChannel.sendEvent(ClickedTripsEvent.NoTripsWereClicked(position))
            } else {
                // A hit only changes state; the widget's render then shows the cloud and calls
                // tripCloudShown.
                resultChannel.send(ClickedTripsResult.NewClickedTrips(clickedTrips))
            }
        }
    }

    fun tripClicked(trip: Trip) {
        launch {
            mutableEventChannel.sendEvent(ClickedTripsEvent.TripClicked(trip))
        }
    }

    fun tripCloudShown() {
        launch {
            mutableEventChannel.sendEvent(ClickedTripsEvent.TripCloudShown)
        }
    }
}
