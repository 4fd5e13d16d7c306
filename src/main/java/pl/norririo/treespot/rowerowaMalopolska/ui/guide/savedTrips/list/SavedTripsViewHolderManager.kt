/*
 * Builds the rows of the saved-trips list. Every item gets view type 0 whatever its position, so a
 * single layout, row_saved_trip, is inflated for each row and wrapped in a SavedTripsViewHolder.
 */
package pl.norririo.treespot.rowerowaMalopolska.ui.guide.savedTrips.list

import android.view.LayoutInflater
import android.view.ViewGroup
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.treespot.commonModel.model.RouteInformation
import pl.norririo.treespot.rowerowaMalopolska.R

class SavedTripsViewHolderManager

    : ViewHolderManager<RouteInformation>() {

    override fun createViewHolder(
        viewType: Int,
        parent: ViewGroup,
        inflater: LayoutInflater)

            : BaseViewHolder<RouteInformation> =

        inflater
            .inflate(
                R.layout.row_saved_trip,
                parent,
                false
            )
            .run {
                SavedTripsViewHolder(this)
            }

    override fun getType(item: RouteInformation, position: Int): Int = 0
}
