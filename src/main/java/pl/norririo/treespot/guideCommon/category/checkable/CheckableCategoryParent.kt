package pl.norririo.treespot.guideCommon.category.checkable

import com.bignerdranch.expandablerecyclerview.model.Parent
import pl.norririo.treespot.guideCommon.category.Category
import pl.norririo.treespot.guideCommon.category.CategoryHierarchy

/**
 * One parent row of the category list with its checkable children; the parent's checkbox follows
 * its children and checks or unchecks them all.
 */
class CheckableCategoryParent(
    val parentCategory: Category,
    childCategories: List<Category.Child>,
    selectedCategories: List<Category.Child>,
    var isChecked: Boolean = false,
) : Parent<CheckableCategoryChild> {
    /**
     * Each child starts checked when the parent is checked, even if it is not among the selected
     * categories.
     */
    val children = childCategories.map {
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
     * Collects checked children, plus the parent itself when it is a Category.Child, or a
     * Category.Parent without children, and checked; an unchecked parent adds nothing.
     */
    fun gatherSelected(): List<Category.Child> = children.filter { it.isChecked }.map { it.child }.toMutableList().apply {
        if (parentCategory is Category.Child && isChecked) add(parentCategory)
        if (parentCategory is Category.Parent && children.isEmpty() && isChecked) add(parentCategory.asChild())
    }

    companion object {
        /**
         * Single hierarchies turn each child into a parent row with no children; Double
         * hierarchies keep the real parent with its children.
         */
        fun from(parent: CategoryHierarchy, children: List<Category.Child> = emptyList()): List<CheckableCategoryParent> =
            when(parent) {
                is CategoryHierarchy.Single -> parent.parent.children.map {
                    CheckableCategoryParent(
                        parentCategory = it,
                        childCategories = emptyList(),
                        selectedCategories = emptyList(),
                        isChecked = children.contains(it)
                    )
                }
                is CategoryHierarchy.Double -> parent.categories.map {
                    CheckableCategoryParent(
                        parentCategory = it,
                        childCategories = it.children,
                        selectedCategories = children,
                        // a parent counts as checked when every one of its children is selected,
                        // or, without children, when the parent itself is selected
                        isChecked = if (it.children.isEmpty()) children.contains(it.asChild())
                            else it.children.all { child -> children.contains(child) }
                    )
                }
            }
    }
}
