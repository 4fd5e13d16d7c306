/*
 * Adapts the library's ParentViewHolder to a single bind with position and parent, while expanding
 * and collapsing stay with the library class.
 */
package pl.norririo.library.lists.recyclerView.expandable

import android.view.View
import com.bignerdranch.expandablerecyclerview.ParentViewHolder
import com.bignerdranch.expandablerecyclerview.model.Parent

/**
 * A parent row of an expandable list; subclasses fill its views in bind.
 */
abstract class BaseParentViewHolder<P : Parent<C>, C>(itemView: View) : ParentViewHolder<P, C>(itemView) {

    abstract fun bind(position: Int, parent: P)
}
