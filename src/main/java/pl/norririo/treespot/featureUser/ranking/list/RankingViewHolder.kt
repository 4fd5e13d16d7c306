/*
 * Fills one ranking row from a UserPositionInRanking. It shows the rank with a trailing dot, the
 * login's first character, the score, and either the login or the localized "you" string when the
 * row is the current user's.
 */
package pl.norririo.treespot.featureUser.ranking.list

import android.view.View
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.treespot.featureUser.R
import pl.norririo.treespot.featureUser.databinding.RowRankingPositionBinding
import pl.norririo.treespot.featureUser.ranking.viewData.UserPositionInRanking

class RankingViewHolder(
    itemView: View,
) : BaseViewHolder<UserPositionInRanking>(itemView) {

    private val viewBinding = RowRankingPositionBinding.bind(itemView)

    override fun bind(position: Int, entity: UserPositionInRanking) {
        // For example, no = 3 is shown as "3.".
        viewBinding.position.text =
            entity.positionInRanking.no.toString().plus(".")
        viewBinding.letter.text = entity.positionInRanking.login.firstOrNull().toString()
        viewBinding.userName.text =
            if (entity.isUser) TreespotApplication.getString(R.string.you) else entity.positionInRanking.login
        viewBinding.score.text = entity.positionInRanking.score.toString()
    }
}
