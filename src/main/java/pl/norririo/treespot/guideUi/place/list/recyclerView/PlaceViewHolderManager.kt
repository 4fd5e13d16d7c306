/*
 * Supplies one view type for every place, so all rows share a single holder pool.
 */
package pl.norririo.treespot.guideUi.place.list.recyclerView

import android.view.LayoutInflater
import android.view.ViewGroup
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.treespot.guideCommon.place.Place
import pl.norririo.treespot.guideUi.R

/**
 * Rows of the place list, one PlaceViewHolder kind with the row_place layout.
 */
class PlaceViewHolderManager : ViewHolderManager<Place>() {

    /**
     * Every item gets type 0, so createViewHolder never branches on viewType.
     */
    override fun getType(item: Place, position: Int): Int {
        return 0
    }

    override fun createViewHolder(
        viewType: Int,
        parent: ViewGroup,
        inflater: LayoutInflater
    ): BaseViewHolder<Place> {
        // Inflated with attachToRoot false; the list attaches the row itself.
        return PlaceViewHolder(inflater.inflate(R.layout.row_place, parent, false))
    }
}
