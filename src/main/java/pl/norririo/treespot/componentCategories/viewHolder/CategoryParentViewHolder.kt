/*
 * Binds a parent category row: its name, an accessibility description and a checkbox that mirrors
 * `parent.isChecked`. Toggling that checkbox applies the value to the parent and all its children
 * through `setIsCheckedForAll`, then asks the adapter to refresh that parent's position. The
 * checkbox lookups are null-safe, so a layout without the checkbox still binds the name.
 */
package pl.norririo.treespot.componentCategories.viewHolder

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import pl.norririo.library.lists.recyclerView.expandable.BaseExpandableRecyclerAdapter
import pl.norririo.library.lists.recyclerView.expandable.BaseParentViewHolder
import pl.norririo.treespot.componentCategories.R
import pl.norririo.treespot.componentCategories.viewEntity.CategoryHierarchyViewParent
import pl.norririo.treespot.guideCommon.category.checkable.CheckableCategoryChild

class CategoryParentViewHolder(itemView: View) :
    BaseParentViewHolder<CategoryHierarchyViewParent, CheckableCategoryChild>(itemView) {

    /**
     * Injected by the view holder manager. When it is null, the model is still changed, but
     * nothing is redrawn.
     */
    var itemAdapter: BaseExpandableRecyclerAdapter<CategoryHierarchyViewParent, CheckableCategoryChild>? = null


    override fun bind(position: Int, parent: CategoryHierarchyViewParent) {
        with(parent.parentCategory) {
            itemView.findViewById<TextView>(R.id.category_parent_name).text = name
            // The listener is cleared before the state is restored. This stops a rebind from
            // pushing the bound value down to every child of a recycled row.
            itemView.findViewById<CheckBox>(R.id.category_parent_checkbox)?.setOnCheckedChangeListener(null)
            itemView.findViewById<CheckBox>(R.id.category_parent_checkbox)?.contentDescription =
                itemView.context.getString(R.string.category) + " ${name}"
            itemView.findViewById<CheckBox>(R.id.category_parent_checkbox)?.isChecked = parent.isChecked
            // `position` is captured at bind time, so the notification targets the position the
            // row had when it was last bound.
            itemView.findViewById<CheckBox>(R.id.category_parent_checkbox)?.setOnCheckedChangeListener { _, value ->
                parent.setIsCheckedForAll(value)
                itemAdapter?.notifyParentChanged(position)
            }
        }
    }
}
