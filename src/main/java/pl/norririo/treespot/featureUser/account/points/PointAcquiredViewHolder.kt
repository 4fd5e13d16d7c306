/*
 * Shows one points-history row, the event name and its points. The row binding is looked up once
 * per holder and then reused on every bind call.
 */
package pl.norririo.treespot.featureUser.account.points

import android.view.View
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.treespot.featureUser.databinding.RowAcquiredPointsEventBinding

class PointAcquiredViewHolder(
    itemView: View,
) : BaseViewHolder<PointAcquiredEvent>(itemView) {

    private val viewBinding = RowAcquiredPointsEventBinding.bind(itemView)

    override fun bind(position: Int, entity: PointAcquiredEvent) {
        viewBinding.eventName.text = entity.name
        viewBinding.eventPoints.renderPoints(entity.points, true, true)
    }
}
