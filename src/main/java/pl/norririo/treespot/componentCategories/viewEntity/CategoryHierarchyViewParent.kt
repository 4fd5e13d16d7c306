package pl.norririo.treespot.componentCategories.viewEntity

import com.bignerdranch.expandablerecyclerview.model.Parent
import pl.norririo.treespot.guideCommon.category.Category
import pl.norririo.treespot.guideCommon.category.CategoryHierarchy
import pl.norririo.treespot.guideCommon.category.checkable.CheckableCategoryChild

/**
 * One parent row of the category list with its checkable children; the parent's checkbox follows
 * its children and checks or unchecks them all.
 */
class CategoryHierarchyViewParent(
    val parentCategory: Category,
    childCategories: List<Category.Child>,
    selectedCategories: List<Category.Child>,
    var isChecked: Boolean = false,
) : Parent<CheckableCategoryChild> {

    private val children = childCategories.map {
        CheckableCategoryChild(
            child = it,
            isChecked = isChecked || selectedCategories.contains(it)
        )
    }

    val allChildrenChecked: Boolean
        get() = children.all { it.isChecked }

    val noneChildrenChecked: Boolean
        get() = children.none { it.isChecked }

    override fun getChildList(): List<CheckableCategoryChild> = children

    override fun isInitiallyExpanded(): Boolean = false

    fun setIsCheckedForAll(value: Boolean) {
        isChecked = value
        children.forEach { it.isChecked = value }
    }

    fun checkAll() = setIsCheckedForAll(true)

    fun uncheckAll() = setIsCheckedForAll(false)

    /**
     * The checked children, plus the parent itself when it is a checked leaf category.
     */
    fun gatherSelected(): List<Category.Child> = children.filter { it.isChecked }.map { it.child }.toMutableList().apply {
        if (parentCategory is Category.Child && isChecked) add(parentCategory)
    }

    companion object {
        /**
         * A Single hierarchy lists each child as a leaf row; a Double one keeps each parent with its
         * children. children are the categories that start checked.
         */
        fun from(parent: CategoryHierarchy, children: List<Category.Child> = emptyList()): List<CategoryHierarchyViewParent> =
            when (parent) {
                is CategoryHierarchy.Single -> parent.parent.children.map {
                    CategoryHierarchyViewParent(
                        parentCategory = it,
                        childCategories = emptyList(),
                        selectedCategories = emptyList(),
                        isChecked = children.contains(it)
                    )
                }
                is CategoryHierarchy.Double -> parent.categories.map {
                    CategoryHierarchyViewParent(
                        parentCategory = it,
                        childCategories = it.children,
                        selectedCategories = children,
                        isChecked = it.children.all { child -> children.contains(child) }
                    )
                }
            }
    }
}
