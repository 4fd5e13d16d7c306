/*
 * Binds one trip to a list row. It fills the category icon, the length and duration labels, the
 * main photo and the name, then the distance from the device's last cached location to the trip.
 * The location and category views are optional, so the same holder works with row layouts that
 * lack them. Each bind sets every view again, because the row is reused for other trips.
 */
package pl.norririo.treespot.guideUi.trip.list

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.github.alvezo.coroutineLocation.provider.getLastCachedLocation
import com.github.alvezo.coroutineLocation.state.LocationState
import pl.norririo.library.android_utils_library.location.toLatLngAlt
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.units.duration.toStringMinute
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.commonUi.LocationView
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.trip.Trip
import pl.norririo.treespot.guideUi.R
import pl.norririo.treespot.guideUi.item.loadItemImage
import pl.norririo.treespot.treespotCommon.baseItem.loadItemName
import kotlin.math.abs
import kotlin.time.DurationUnit

class TripViewHolder(
    itemView: View,
) : BaseViewHolder<Trip>(
    itemView,
) {

    private val itemImage: ImageView = itemView.findViewById(R.id.item_image)
    private val itemName: TextView = itemView.findViewById(R.id.item_name)
    /**
     * These two views are nullable because findViewById gives null when the inflated row has no
     * such view, and each use checks for that.
     */
    private val locationView: LocationView? = itemView.findViewById(R.id.item_location_info)
    private val itemCategoryImage: ImageView? = itemView.findViewById(R.id.item_category_image)
    private val tripLength: TextView = itemView.findViewById(R.id.trip_length)
    private val tripDuration: TextView = itemView.findViewById(R.id.trip_duration)

    override fun bind(
        position: Int,
        entity: Trip,
    ) {

        loadCategoryImage(entity)

        loadTripAttributes(entity)

        loadItemImage(
            entity = entity,
            photoView = itemImage,
        )

        loadItemName(
            entity = entity,
            nameView = itemName,
        )

        // Only a LocationState.Success yields a point. Any other state passes null to setDistance,
        // and the trip's position is cast to LatLng for the measurement.
        val lastLocation = (getLastCachedLocation() as? LocationState.Success)?.location?.toLatLngAlt()

        locationView?.setDistance(lastLocation?.distanceToPoint(entity.position as LatLng))
    }

    private fun loadTripAttributes(entity: Trip) {

        // Distance is shown when it is non-zero in either sign and hidden at exactly 0 metres.
        // Duration is shown only when above 0 seconds, so 90 s is shown while 0 or a negative
        // value is hidden.
        if (abs(entity.distance.inMeters) > 0.0) {
            tripLength.text = entity.distance.toStringKmMetres()
            tripLength.showView()
        } else {
            tripLength.hideView()
        }

        if (entity.duration.toDouble(DurationUnit.SECONDS) > 0.0) {
            tripDuration.text = entity.duration.toStringMinute()
            tripDuration.showView()
        } else {
            tripDuration.hideView()
        }
    }

    private fun loadCategoryImage(entity: Trip) {
        // Rows without the category view skip the load entirely.
        if (itemCategoryImage != null) {

            entity.getCategoryPhoto(ImageSize.MEDIUM).load(itemCategoryImage).loadInto(itemCategoryImage)
        }
    }
}
