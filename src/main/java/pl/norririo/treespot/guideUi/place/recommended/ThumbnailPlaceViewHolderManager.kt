/*
 * Supplies a recycler list with one kind of row, where every place gets view type 0 and is shown
 * by a PlaceViewHolder built on the thumbnail row layout.
 */
package pl.norririo.treespot.guideUi.place.recommended

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.treespot.guideCommon.place.Place
import pl.norririo.treespot.guideUi.R
import pl.norririo.treespot.guideUi.place.list.recyclerView.PlaceViewHolder

class ThumbnailPlaceViewHolderManager : ViewHolderManager<Place>() {

    override fun getType(item: Place, position: Int): Int {
        return 0
    }

    override fun createViewHolder(
        viewType: Int,
        parent: ViewGroup,
        inflater: LayoutInflater
    ): BaseViewHolder<Place> {
        // viewType is ignored because getType gives only 0, and the row is inflated unattached so
        // the list can attach it itself.
        return PlaceViewHolder(inflater.inflate(R.layout.row_thumbnail_place, parent, false))
    }
}
