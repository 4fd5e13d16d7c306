/*
 * Builds thumbnail rows for trip lists. Only the inflated layout differs from the plain trip list,
 * since binding is left to the same TripViewHolder, and every trip gets one view type.
 */
package pl.norririo.treespot.guideUi.trip.recommended

import android.view.LayoutInflater
import android.view.ViewGroup
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.treespot.guideCommon.trip.Trip
import pl.norririo.treespot.guideUi.R
import pl.norririo.treespot.guideUi.trip.list.TripViewHolder

/**
 * Thumbnail rows for a list of trips, reusing TripViewHolder with the row_thumbnail_trip layout.
 */
class ThumbnailTripViewHolderManager : ViewHolderManager<Trip>() {

    /**
     * A single type for every item and position, so the viewType handed to createViewHolder is
     * never used to choose a layout.
     */
    override fun getType(item: Trip, position: Int): Int {
        return 0
    }

    override fun createViewHolder(
        viewType: Int,
        parent: ViewGroup,
        inflater: LayoutInflater
    ): BaseViewHolder<Trip> {
        // Inflated without attaching, as the list adds the row itself.
        return TripViewHolder(inflater.inflate(R.layout.row_thumbnail_trip, parent, false))
    }
}
