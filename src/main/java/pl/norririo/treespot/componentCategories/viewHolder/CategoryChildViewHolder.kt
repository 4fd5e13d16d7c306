/*
 * Binds one checkable child category row. It loads the child's medium icon, shows its name and
 * sets the checkbox from `child.isChecked`. Tapping the row or the checkbox writes the new state
 * back to the child. It then decides whether the owning parent's checked flag must change, and
 * tells the adapter about it.
 */
package pl.norririo.treespot.componentCategories.viewHolder

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import pl.norririo.library.lists.recyclerView.expandable.BaseChildViewHolder
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.treespot.componentCategories.R
import pl.norririo.treespot.componentCategories.adapter.CategoryAdapter
import pl.norririo.treespot.componentCategories.viewEntity.CategoryHierarchyViewParent
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.category.checkable.CheckableCategoryChild

/**
 * `onClick` runs after a row tap has flipped the checkbox. The manager in this module creates this
 * holder without it, so there a tap only toggles the checkbox.
 */
class CategoryChildViewHolder(
    itemView: View,
    val onClick: (() -> Unit)? = null
) : BaseChildViewHolder<CategoryHierarchyViewParent, CheckableCategoryChild>(itemView) {
    /**
     * Set by the view holder manager right after creation. While it is null, checkbox changes
     * still update the model, but no row is redrawn.
     */
    var itemAdapter: CategoryAdapter? = null

    override fun bind(
        parentPosition: Int,
        childPosition: Int,
        parent: CategoryHierarchyViewParent,
        child: CheckableCategoryChild
    ) {
        with(child.child) {
            getIconPhoto(ImageSize.MEDIUM).load(itemView).loadInto(itemView.findViewById<ImageView>(R.id.category_child_icon))
            itemView.findViewById<TextView>(R.id.category_child_name).text = name
            // The listener is detached before `isChecked` is set. Otherwise, on a recycled row,
            // setting the state would fire the previous binding's listener and write into the
            // wrong child and parent.
            itemView.findViewById<CheckBox>(R.id.category_child_checkbox).setOnCheckedChangeListener(null)
            itemView.findViewById<CheckBox>(R.id.category_child_checkbox).isChecked = child.isChecked
            itemView.findViewById<CheckBox>(R.id.category_child_checkbox).contentDescription =
                    itemView.context.getString(R.string.subcategory) + " ${name}"
            // Flipping the checkbox here fires the checked-change listener below, so the model and
            // parent are updated before `onClick` runs.
            itemView.onClick {
                itemView.findViewById<CheckBox>(R.id.category_child_checkbox).isChecked =
                    !itemView.findViewById<CheckBox>(R.id.category_child_checkbox).isChecked
                onClick?.invoke()
            }
            // Keeps the parent's checked state in sync with its children
            itemView.findViewById<CheckBox>(R.id.category_child_checkbox).setOnCheckedChangeListener { _, isChecked ->
                child.isChecked = isChecked
                // Example: a parent has three children and the third one gets checked. Every child
                // is now checked, so the parent is marked checked and its row is redrawn. With
                // only one of the three checked, neither branch applies, so `parent.isChecked`
                // keeps its value and only `checkChanged` is called.
                if (parent.allChildrenChecked) {
                    parent.isChecked = true
                    itemAdapter?.notifyParentChanged(parentPosition)
                } else if (parent.noneChildrenChecked) {
                    parent.isChecked = false
                    itemAdapter?.notifyParentChanged(parentPosition)
                } else itemAdapter?.checkChanged()
            }
        }

    }

}
