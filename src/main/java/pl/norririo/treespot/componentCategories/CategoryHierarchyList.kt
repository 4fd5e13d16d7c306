/*
 * A RecyclerView that lists expandable category parents with checkable children and hands all list
 * state to a CategoryAdapter. initialize must run before any other method, since itemAdapter is
 * lateinit and every other method uses it. Check states are read from and changed on the parent
 * entries, then refresh asks the adapter to redraw.
 */
package pl.norririo.treespot.componentCategories

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import pl.norririo.library.lists.recyclerView.expandable.ExpandableViewHolderManager
import pl.norririo.treespot.componentCategories.adapter.CategoryAdapter
import pl.norririo.treespot.componentCategories.viewEntity.CategoryHierarchyViewParent
import pl.norririo.treespot.guideCommon.category.Category
import pl.norririo.treespot.guideCommon.category.checkable.CheckableCategoryChild

class CategoryHierarchyList(context: Context, attrs: AttributeSet) : RecyclerView(context, attrs) {

    protected lateinit var itemAdapter: CategoryAdapter

    fun getParentList(): MutableList<CategoryHierarchyViewParent> {
        return itemAdapter.getParentList()
    }

    fun initialize(viewHolderManager: ExpandableViewHolderManager<CategoryHierarchyViewParent, CheckableCategoryChild>) {
        // The adapter starts with an empty parent list, which renderCategories fills later.
        itemAdapter = CategoryAdapter(mutableListOf(), viewHolderManager)
        layoutManager = LinearLayoutManager(context)
        adapter = itemAdapter
    }

    fun expandAll() {
        itemAdapter.expandAllParents()
    }

    fun renderCategories(categories: List<CategoryHierarchyViewParent>) {
        // toMutableList copies the input, so later changes to the caller's list do not reach the
        // adapter.
        itemAdapter.setParentList(categories.toMutableList(), false)
    }

    /**
     * Gathers selected children parent by parent, keeping the parents' order.
     */
    fun gatherSelected(): List<Category.Child> {
        val result = mutableListOf<Category.Child>()
        itemAdapter.getParentList().forEach {
            result.addAll(it.gatherSelected())
        }
        return result
    }

    fun clearCheckboxs() {
        itemAdapter.getParentList().forEach { it.uncheckAll() }
        // Runs after all parents are unchecked, so the redraw shows the new states.
        refresh()
    }

    fun pickCheckboxs() {
        itemAdapter.getParentList().forEach { it.checkAll() }
        refresh()
    }

    fun refresh() {
        itemAdapter.refresh()
    }

    fun addOnClickListener(listener: (Category) -> Unit) {
        itemAdapter.onCategoryClickListener = {
            listener.invoke(it)
        }
    }

    fun setOnChangeListener(listener: (List<CategoryHierarchyViewParent>) -> Unit) {
        // Whatever the adapter passes in is ignored; the listener always receives the adapter's
        // current whole parent list.
        itemAdapter.onChangeListener = {
            listener.invoke(itemAdapter.getParentList())
        }
    }
}
