/*
 * Shows a popup cloud listing trips at a map position. The binder fills the cloud's views with the
 * trips, and the container then shows the cloud anchored at the point. Clicks on rows are routed
 * back through onTripClicked.
 */
package pl.norririo.treespot.componentMap.cumulative.trip

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.mapbox_engine.MapboxView
import pl.norririo.treespot.componentMap.R
import pl.norririo.treespot.guideCommon.trip.Trip

internal class TripsCloud(
    mapView: MapboxView,
    val onTripClicked: (Trip) -> Unit
) {

    private val cloudContainer = mapView.cloudContainer
    private val binder = TripsCloudBinder(this)
    private val cloudGroup = cloudContainer.createCloudGroup(R.layout.view_cloud_trips, TAG)

    suspend fun showCloud(trips: List<Trip>, position: LatLng) {
        // Binding runs before showing, so the cloud appears already filled with the new trips.
        binder.bind(trips, cloudGroup)
        cloudContainer.showCloud(cloudGroup, LatLngAlt.create(position.latitude, position.longitude))
    }

    fun hideCurrentCloud() {
        cloudContainer.hideCloud(cloudGroup)
    }

    companion object {
        const val TAG = "TRIP"
    }
}
