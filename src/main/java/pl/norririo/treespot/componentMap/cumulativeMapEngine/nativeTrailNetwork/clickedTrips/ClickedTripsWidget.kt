/*
 * Draws the trip cloud from state and reports back to the model. A non-null clickedTrips shows the
 * cloud at the tapped point, and null hides it. A tap on a trip in the cloud tells the model, then
 * hides the cloud.
 */
package pl.norririo.treespot.componentMap.cumulativeMapEngine.nativeTrailNetwork.clickedTrips

import pl.norririo.mapbox_engine.MapboxView
import pl.norririo.treespot.componentMap.cumulative.trip.TripsCloud
import pl.norririo.treespot.componentMap.cumulativeMapEngine.nativeTrailNetwork.baseWidget.Widget
import pl.norririo.treespot.guideCommon.trip.Trip

class ClickedTripsWidget(mapView: MapboxView, private val model: ClickedTripsWidgetModel): Widget<ClickedTripsState, ClickedTripsResult, ClickedTripsEvent>(model) {

    /**
     * Built on first access, which is the first render or a cloud tap, so the map view is first
     * used then.
     */
    private val tripCloud: TripsCloud by lazy {
        TripsCloud(mapView, this::onTripClicked)
    }

    override suspend fun ClickedTripsState.renderState() {
        if (clickedTrips == null) {
            tripCloud.hideCurrentCloud()
        } else {
            tripCloud.showCloud(clickedTrips.trips, clickedTrips.clickedPoint)
            // Called after every render with trips, so each non-null state yields one
            // TripCloudShown event.
            model.tripCloudShown()
        }
    }

    private fun onTripClicked(trip: Trip) {
        model.tripClicked(trip)
        // Hides the cloud directly without sending a result, so the stored state still holds the
        // same clickedTrips.
        tripCloud.hideCurrentCloud()
    }
}
