/*
 * Keeps per-list type choices and layouts outside the adapter; subclasses use layoutInflater to
 * inflate row views in their create methods.
 */
package pl.norririo.library.lists.recyclerView.expandable

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bignerdranch.expandablerecyclerview.model.Parent

/**
 * Tells an expandable adapter the view types of its parents and children and creates their
 * holders. adapter is set by the BaseExpandableRecyclerAdapter the manager is given to.
 */
abstract class ExpandableViewHolderManager<P : Parent<C>, C>(protected val layoutInflater: LayoutInflater) {

    /**
     * Reading it before the manager is passed to a BaseExpandableRecyclerAdapter throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: BaseExpandableRecyclerAdapter<P, C>

    /**
     * Must return 0, because the adapter's parent type rule accepts only 0 for parent rows.
     */
    abstract fun getParentType(parentPosition: Int, parent: Parent<C>): Int

    abstract fun getChildType(parentPosition: Int, childPosition: Int, child: C): Int

    abstract fun createChildViewHolder(viewType: Int, parent: ViewGroup): BaseChildViewHolder<P, C>

    abstract fun createParentViewHolder(viewType: Int, parent: ViewGroup): BaseParentViewHolder<P, C>
}
