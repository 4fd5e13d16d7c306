/*
 * Fills a trip cloud's container with one inflated row per trip. Each row gets the trip's name and
 * category icon, the last row has its divider hidden, and a click on a row is forwarded to the
 * owning cloud's callback.
 */
package pl.norririo.treespot.componentMap.cumulative.trip

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import pl.norririo.library.view_utils_library.layoutInflater
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.mapbox_engine.tempCloud.CloudBinder
import pl.norririo.mapbox_engine.tempCloud.CloudGroup
import pl.norririo.treespot.componentMap.R
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.trip.Trip

internal class TripsCloudBinder(private val cloud: TripsCloud) :
    CloudBinder<List<Trip>> {
    override fun bind(entity: List<Trip>, cloudGroup: CloudGroup) {
        val tripContainer: LinearLayout = cloudGroup.containerView.findViewById(R.id.trip_container)
        // Clears the rows left by any earlier bind, because TripsCloud creates its cloud group
        // once and reuses it; without this step, rows would accumulate across calls.
        tripContainer.removeAllViews()
        entity.forEachIndexed { index, trip ->
            val tripView = tripContainer.context.layoutInflater
                .inflate(R.layout.view_cloud_single_trip, tripContainer, false)
            tripView.findViewById<TextView>(R.id.trip_name).text = trip.name
            val tripIconView = tripView.findViewById<ImageView>(R.id.trip_icon)

            trip.getCategoryPhoto(ImageSize.MEDIUM).load(tripIconView).loadInto(tripIconView)
            // Only the final row drops its divider; with three trips, rows 0 and 1 keep their
            // dividers and row 2 hides its own. An empty list adds no rows.
            if (index == entity.lastIndex) {
                val tripDividerView = tripView.findViewById<View>(R.id.trip_divider)
                tripDividerView.hideView()
            }
            tripView.onClick {
                cloud.onTripClicked(trip)
            }
            tripContainer.addView(tripView)
        }
    }
}
