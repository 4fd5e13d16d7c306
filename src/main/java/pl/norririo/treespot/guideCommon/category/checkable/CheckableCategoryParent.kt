package pl.norririo.treespot.guideCommon.category.checkable

import pl.norririo.treespot.guideCommon.category.Category
import pl.norririo.treespot.guideCommon.category.CategoryHierarchy

class CheckableCategoryParent(
    val parent: Category,
    childCategories: List<Category.Child>,
    selectedCategories: List<Category.Child>,
    var isChecked: Boolean = false,
) {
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

    /**
     * Collects checked children, plus the parent itself when it is a Category.Child and checked;
     * an unchecked parent adds nothing.
     */
    fun gatherSelected(): List<Category.Child> = children.filter { it.isChecked }.map { it.child }.toMutableList().apply {
        if (parent is Category.Child && isChecked) add(parent)
    }

    companion object {
        /**
         * Single hierarchies turn each child into a parent row with no children; Double
         * hierarchies keep the real parent with its children.
         */
        fun from(hierarchy: CategoryHierarchy, selectedCategories: List<Category.Child> = emptyList()): List<CheckableCategoryParent> =
            when(hierarchy) {
                is CategoryHierarchy.Single -> hierarchy.parent.children.map {
                    CheckableCategoryParent(
                        parent = it,
                        childCategories = emptyList(),
                        selectedCategories = emptyList(),
                        isChecked = selectedCategories.contains(it)
                    )
                }
                is CategoryHierarchy.Double -> hierarchy.categories.map {
                    CheckableCategoryParent(
                        parent = it,
                        childCategories = it.children,
                        selectedCategories = selectedCategories,
                        // a parent counts as checked when every one of its children is selected
                        isChecked = it.children.all { selectedCategories.contains(it) }
                    )
                }
            }
    }
}
