/*
 * Gives ViewHolderManager its two hooks for trips: getType puts every trip in one type, so
 * createViewHolder never has to look at viewType.
 */
package pl.norririo.treespot.guideUi.trip.list

import android.view.LayoutInflater
import android.view.ViewGroup
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.treespot.guideCommon.trip.Trip
import pl.norririo.treespot.guideUi.R

/**
 * Rows of the trip list, one TripViewHolder kind with the row_trip layout.
 */
class TripViewHolderManager : ViewHolderManager<Trip>() {

    override fun getType(item: Trip, position: Int): Int {
        return 0
    }

    override fun createViewHolder(
        viewType: Int,
        parent: ViewGroup,
        inflater: LayoutInflater
    ): BaseViewHolder<Trip> {
        // attachToRoot is false because the list attaches the row itself; parent only supplies the
        // layout params.
        return TripViewHolder(inflater.inflate(R.layout.row_trip, parent, false))
    }
}
