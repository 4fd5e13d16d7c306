/*
 * Creates the row view holders for the checkable category list. Every parent gets view type 0 and
 * every child gets type 1. Each factory inflates its row layout without attaching it to the
 * `RecyclerView` parent, then hands the new holder the manager's adapter so that checkbox
 * listeners can request redraws. The adapter must therefore already be set when holders are
 * created.
 */
package pl.norririo.treespot.componentCategories.viewHolder.checkable

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bignerdranch.expandablerecyclerview.model.Parent
import pl.norririo.library.lists.recyclerView.expandable.BaseChildViewHolder
import pl.norririo.library.lists.recyclerView.expandable.BaseParentViewHolder
import pl.norririo.library.lists.recyclerView.expandable.ExpandableViewHolderManager
import pl.norririo.treespot.componentCategories.R
import pl.norririo.treespot.componentCategories.adapter.CategoryAdapter
import pl.norririo.treespot.componentCategories.viewEntity.CategoryHierarchyViewParent
import pl.norririo.treespot.componentCategories.viewHolder.CategoryChildViewHolder
import pl.norririo.treespot.componentCategories.viewHolder.CategoryParentViewHolder
import pl.norririo.treespot.guideCommon.category.checkable.CheckableCategoryChild

class CheckableCategoryHierarchyViewHolderManager(layoutInflater: LayoutInflater) :
    ExpandableViewHolderManager<CategoryHierarchyViewParent, CheckableCategoryChild>(layoutInflater) {

    /**
     * The types are constant, and the create methods below ignore `viewType`, so each level always
     * gets the same holder class.
     */
    override fun getParentType(parentPosition: Int, parent: Parent<CheckableCategoryChild>): Int = 0

    override fun getChildType(parentPosition: Int, childPosition: Int, child: CheckableCategoryChild): Int = 1

    override fun createChildViewHolder(
        viewType: Int,
        parent: ViewGroup
    ): BaseChildViewHolder<CategoryHierarchyViewParent, CheckableCategoryChild> =
        CategoryChildViewHolder(
            layoutInflater.inflate(R.layout.row_category_checkable_child, parent, false)
        ).apply {
            // The child holder needs `CategoryAdapter` for `checkChanged`. If the adapter is null
            // or of another class when a child row is created, this cast throws.
            itemAdapter = adapter as CategoryAdapter
        }

    override fun createParentViewHolder(
        viewType: Int,
        parent: ViewGroup
    ): BaseParentViewHolder<CategoryHierarchyViewParent, CheckableCategoryChild> =
        CategoryParentViewHolder(
            layoutInflater.inflate(R.layout.row_category_checkable_parent, parent, false)
        ).apply {
            // The parent holder only needs the base adapter's `notifyParentChanged`, so no cast is
            // needed here.
            itemAdapter = adapter
        }

}
