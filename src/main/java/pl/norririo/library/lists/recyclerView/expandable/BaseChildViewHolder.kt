/*
 * Adapts the library's ChildViewHolder to a bind that takes both positions, the parent and the
 * child. Because P is declared in, a holder written for a supertype of the parents can serve a
 * subtype.
 */
package pl.norririo.library.lists.recyclerView.expandable

import android.view.View
import com.bignerdranch.expandablerecyclerview.ChildViewHolder

/**
 * A child row of an expandable list; bind also receives the parent the child belongs to.
 */
abstract class BaseChildViewHolder<in P, C>(itemView: View) : ChildViewHolder<C>(itemView) {

    abstract fun bind(parentPosition: Int, childPosition: Int, parent: P, child: C)
}
