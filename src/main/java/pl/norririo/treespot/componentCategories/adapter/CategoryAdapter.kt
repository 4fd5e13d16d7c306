/*
 * Expandable list adapter for a category hierarchy whose parents hold checkable child categories.
 * A click on a parent with no children, or on any child, sends the matching Category to
 * onCategoryClickListener. Every parent or child change notification, full refresh and
 * checkChanged call also fires onChangeListener, so one listener can recompute its state after any
 * change.
 */
package pl.norririo.treespot.componentCategories.adapter

import android.annotation.SuppressLint
import pl.norririo.library.lists.recyclerView.expandable.BaseChildViewHolder
import pl.norririo.library.lists.recyclerView.expandable.BaseExpandableRecyclerAdapter
import pl.norririo.library.lists.recyclerView.expandable.BaseParentViewHolder
import pl.norririo.library.lists.recyclerView.expandable.ExpandableViewHolderManager
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.treespot.componentCategories.viewEntity.CategoryHierarchyViewParent
import pl.norririo.treespot.guideCommon.category.Category
import pl.norririo.treespot.guideCommon.category.checkable.CheckableCategoryChild

class CategoryAdapter(
    parentList: MutableList<CategoryHierarchyViewParent>,
    viewHolderManager: ExpandableViewHolderManager<CategoryHierarchyViewParent, CheckableCategoryChild>
): BaseExpandableRecyclerAdapter<CategoryHierarchyViewParent, CheckableCategoryChild>(parentList, viewHolderManager) {

    /**
     * Receives the Category behind a tapped row; it is read when the click happens, so it may
     * still be null while rows are bound.
     */
    var onCategoryClickListener: ((Category) -> Unit)? = null

    /**
     * Runs after the base class call in both notify overrides, and also from refresh and
     * checkChanged.
     */
    var onChangeListener: (() -> Unit)? = null

    override fun notifyParentChanged(parentPosition: Int) {
        super.notifyParentChanged(parentPosition)
        onChangeListener?.invoke()
    }

    override fun notifyChildChanged(parentPosition: Int, childPosition: Int) {
        super.notifyChildChanged(parentPosition, childPosition)
        onChangeListener?.invoke()
    }

    override fun onBindParentViewHolder(
        parentViewHolder: BaseParentViewHolder<CategoryHierarchyViewParent, CheckableCategoryChild>,
        parentPosition: Int,
        parent: CategoryHierarchyViewParent
    ) {
        super.onBindParentViewHolder(parentViewHolder, parentPosition, parent)

        // Only leaf parents (without children) react to clicks as categories
        if (parent.childList.isEmpty()) {
            parentViewHolder.itemView.onClick {
                onCategoryClickListener?.invoke(parent.parentCategory)
            }
        }
    }

    override fun onBindChildViewHolder(
        childViewHolder: BaseChildViewHolder<in CategoryHierarchyViewParent, CheckableCategoryChild>,
        parentPosition: Int, childPosition: Int,
        child: CheckableCategoryChild
    ) {
        // Reports child.child, the wrapped Category, rather than the CheckableCategoryChild
        // itself.
        childViewHolder.itemView.onClick {
            onCategoryClickListener?.invoke(child.child)
        }
        super.onBindChildViewHolder(childViewHolder, parentPosition, childPosition, child)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refresh() {
        // Rebinds every visible row, which attaches the leaf parent and child click listeners
        // again.
        notifyDataSetChanged()
        onChangeListener?.invoke()
    }

    /**
     * Lets code that changes check state outside the notify calls fire onChangeListener without
     * redrawing any rows.
     */
    fun checkChanged() {
        onChangeListener?.invoke()
    }
}
