/*
 * Creates ranking row holders from row_ranking_position for a generic list adapter, with a single
 * view type.
 */
package pl.norririo.treespot.featureUser.ranking.list

import android.view.LayoutInflater
import android.view.ViewGroup
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.treespot.featureUser.R
import pl.norririo.treespot.featureUser.ranking.viewData.UserPositionInRanking

/**
 * Every ranking row has the same view type.
 */
class RankingViewHolderManager : ViewHolderManager<UserPositionInRanking>() {

    /**
     * parent only supplies layout parameters; attachToRoot false leaves attaching the row to the
     * list.
     */
    override fun createViewHolder(
        viewType: Int,
        parent: ViewGroup,
        inflater: LayoutInflater
    ): BaseViewHolder<UserPositionInRanking> =
        RankingViewHolder(inflater.inflate(R.layout.row_ranking_position, parent, false))

    /**
     * A constant 0, since one row layout serves all items, so createViewHolder never branches on
     * viewType.
     */
    override fun getType(item: UserPositionInRanking, position: Int): Int = 0
}
