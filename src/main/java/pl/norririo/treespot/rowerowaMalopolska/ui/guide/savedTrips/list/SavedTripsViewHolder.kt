/*
 * Fills one saved-trip row from a RouteInformation. bind first sets the length and duration texts,
 * each shown only when its value is positive, then the name taken from whichever identifier
 * variant the route has. Last, it shows the distance from the last cached device location to the
 * route's first point. The location view is optional, so a row layout without it still binds.
 */
package pl.norririo.treespot.rowerowaMalopolska.ui.guide.savedTrips.list

import android.view.View
import android.widget.TextView
import com.github.alvezo.coroutineLocation.provider.getLastCachedLocation
import com.github.alvezo.coroutineLocation.state.LocationState
import kotlin.time.DurationUnit
import pl.norririo.library.android_utils_library.location.toLatLngAlt
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.units.duration.toStringMinute
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.commonModel.model.RouteIdentity
import pl.norririo.treespot.commonModel.model.RouteInformation
import pl.norririo.treespot.commonUi.LocationView
import pl.norririo.treespot.rowerowaMalopolska.R

class SavedTripsViewHolder(itemView: View)

    : BaseViewHolder<RouteInformation>(itemView) {

    private val itemName: TextView =
        itemView.findViewById(R.id.item_name)

    /**
     * Nullable because the row layout may lack this view; every use goes through a safe call, so
     * such rows skip the distance.
     */
    private val locationView: LocationView? =
        itemView.findViewById(R.id.item_location_info)

    private val tripLength: TextView =
        itemView.findViewById(R.id.trip_length)

    private val tripDuration: TextView =
        itemView.findViewById(R.id.trip_duration)

    override fun bind(position: Int, entity: RouteInformation) {

        loadTripAttributes(entity)

        itemName.text = when (val identifier = entity.identifier) {

            is RouteIdentity.UUID -> identifier.name
            is RouteIdentity.Id -> identifier.name
        }

        // Only a Success state yields coordinates; any other state leaves this null.
        val currentLocation =
            getLastCachedLocation().let { (it as? LocationState.Success)?.location?.toLatLngAlt() }

        // An empty trace has no first point, which hides the location view.
        val trip = entity.trace.allPoints.firstOrNull()

        if (trip != null) {

            // With no cached location the view is still shown, but it receives a null distance.
            locationView?.setDistance(
                currentLocation
                    ?.distanceToPoint(
                        trip
                    )
            )

            locationView?.showView()
        }

        else locationView?.hideView()
    }

    private fun loadTripAttributes(routeInformation: RouteInformation) {

        // A distance of zero or less hides the length text instead of showing "0".
        if (routeInformation.attributes.distance.inMeters > 0.0) {

            tripLength.text =
                routeInformation.attributes.distance.toStringKmMetres()

            tripLength.showView()
        }

        else tripLength.hideView()

        // Duration is compared in seconds, so a zero duration hides its text.
        if (routeInformation.attributes.duration.toDouble(DurationUnit.SECONDS) > 0.0) {

            tripDuration.text =
                routeInformation.attributes.duration.toStringMinute()

            tripDuration.showView()
        }

        else tripDuration.hideView()
    }
}
