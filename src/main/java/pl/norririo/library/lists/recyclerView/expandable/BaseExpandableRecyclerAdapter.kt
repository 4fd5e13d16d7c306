/*
 * The adapter owns the parent list and the positions, while ExpandableViewHolderManager chooses
 * view types and builds holders. Each bind call forwards to the holder's own bind, and child
 * holders also receive their parent.
 */
package pl.norririo.library.lists.recyclerView.expandable

import android.view.ViewGroup
import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter
import com.bignerdranch.expandablerecyclerview.model.Parent

/**
 * Expandable adapter that leaves view types and holder creation to the given manager and binds
 * each holder through its bind.
 */
open class BaseExpandableRecyclerAdapter<P : Parent<C>, C>(
    parentList: MutableList<P>,
    private val viewHolderManager: ExpandableViewHolderManager<P, C>
) : ExpandableRecyclerAdapter<P, C, BaseParentViewHolder<P, C>, BaseChildViewHolder<P, C>>(parentList) {

    /**
     * Links the manager back to this adapter during construction, before the library can ask for a
     * holder, so the manager's lateinit adapter is already set when its create methods run.
     */
    init {
        viewHolderManager.adapter = this
    }

    override fun onCreateParentViewHolder(parentViewGroup: ViewGroup, viewType: Int): BaseParentViewHolder<P, C> =
        viewHolderManager.createParentViewHolder(viewType, parentViewGroup)

    override fun onCreateChildViewHolder(childViewGroup: ViewGroup, viewType: Int): BaseChildViewHolder<P, C> =
        viewHolderManager.createChildViewHolder(viewType, childViewGroup)

    override fun onBindParentViewHolder(parentViewHolder: BaseParentViewHolder<P, C>, parentPosition: Int, parent: P) {
        parentViewHolder.bind(parentPosition, parent)
    }

    override fun onBindChildViewHolder(
        childViewHolder: BaseChildViewHolder<P, C>,
        parentPosition: Int,
        childPosition: Int,
        child: C & Any
    ) {
        // The parent is looked up in parentList by parentPosition, so that list must match what
        // the library shows.
        childViewHolder.bind(parentPosition, childPosition, parentList[parentPosition], child)
    }

    // The library takes only view type 0 for a parent row (isParentViewType), so managers give
    // parents 0 and children another type.
    override fun getParentViewType(parentPosition: Int): Int =
        viewHolderManager.getParentType(parentPosition, parentList[parentPosition])

    /**
     * Indexes the parent's childList with childPosition, both positions coming from the library.
     */
    override fun getChildViewType(parentPosition: Int, childPosition: Int): Int =
        viewHolderManager.getChildType(parentPosition, childPosition, parentList[parentPosition].childList[childPosition])
}
