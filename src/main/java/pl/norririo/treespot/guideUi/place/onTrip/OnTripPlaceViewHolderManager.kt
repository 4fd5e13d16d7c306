/*
 * Uses the same single view type as the place list, but passes the trip layout to the shared
 * PlaceViewHolder.
 */
package pl.norririo.treespot.guideUi.place.onTrip

import android.view.LayoutInflater
import android.view.ViewGroup
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.treespot.guideCommon.place.Place
import pl.norririo.treespot.guideUi.R
import pl.norririo.treespot.guideUi.place.list.recyclerView.PlaceViewHolder

/**
 * Rows of the places along a trip, reusing PlaceViewHolder with the row_place_on_trip layout.
 */
class OnTripPlaceViewHolderManager : ViewHolderManager<Place>() {

    /**
     * The type is always 0: one row kind, whatever the place or position.
     */
    override fun getType(item: Place, position: Int): Int {
        return 0
    }

    override fun createViewHolder(
        viewType: Int,
        parent: ViewGroup,
        inflater: LayoutInflater
    ): BaseViewHolder<Place> {
        // attachToRoot is false, so the parent only supplies layout parameters and the list adds
        // the view.
        return PlaceViewHolder(inflater.inflate(R.layout.row_place_on_trip, parent, false))
    }
}
