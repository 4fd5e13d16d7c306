package pl.norririo.treespot.featureUser.account.points

import android.content.Context
import android.util.AttributeSet
import pl.norririo.library.lists.recyclerView.BaseRecyclerView

/**
 * List of the points history; all behaviour comes from BaseRecyclerView.
 */
class PointsAcquiredEventList(
    context: Context,
    attrs: AttributeSet?
) : BaseRecyclerView<PointAcquiredEvent>(context, attrs)
