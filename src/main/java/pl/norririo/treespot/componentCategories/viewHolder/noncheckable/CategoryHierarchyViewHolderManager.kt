/*
 * Builds the row view holders for a two-level expandable category list. It inflates a separate
 * layout for parent rows and for child rows, and gives each holder this manager's adapter. Parents
 * always report view type 0 and children always report 1, so the viewType argument is never needed
 * to pick a holder class.
 */
package pl.norririo.treespot.componentCategories.viewHolder.noncheckable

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

class CategoryHierarchyViewHolderManager(
    layoutInflater: LayoutInflater,
) : ExpandableViewHolderManager<CategoryHierarchyViewParent, CheckableCategoryChild>(layoutInflater) {

    /**
     * Every parent reports type 0 and every child reports type 1 (below), whatever the position,
     * so the recycler keeps the two levels in separate pools.
     */
    override fun getParentType(parentPosition: Int, parent: Parent<CheckableCategoryChild>): Int = 0

    override fun getChildType(parentPosition: Int, childPosition: Int, child: CheckableCategoryChild): Int = 1

    override fun createChildViewHolder(viewType: Int, parent: ViewGroup): BaseChildViewHolder<CategoryHierarchyViewParent, CheckableCategoryChild> =
        CategoryChildViewHolder(
            layoutInflater.inflate(R.layout.row_category_child, parent, false)
        ).apply {
            // The child holder needs the adapter typed as CategoryAdapter; if this manager serves
            // any other adapter type, the cast throws ClassCastException when the first child row
            // is created.
            itemAdapter = adapter as CategoryAdapter
        }

    override fun createParentViewHolder(viewType: Int, parent: ViewGroup): BaseParentViewHolder<CategoryHierarchyViewParent, CheckableCategoryChild> =
        CategoryParentViewHolder(
            layoutInflater.inflate(R.layout.row_category_parent, parent, false)
        ).apply {
            // Unlike the child holder, the parent holder takes the adapter without a cast.
            itemAdapter = adapter
        }
}
