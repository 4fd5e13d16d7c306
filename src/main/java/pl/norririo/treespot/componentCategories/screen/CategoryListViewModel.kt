/*
 * Builds category rows from the repository and caches them per CategoryType in two separate maps,
 * one for flat leaf rows and one for the parent hierarchy. The same type can therefore be asked
 * for in both shapes, and the two shapes never share row objects.
 */
package pl.norririo.treespot.componentCategories.screen

import androidx.lifecycle.ViewModel
import pl.norririo.treespot.componentCategories.viewEntity.CategoryHierarchyViewParent
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.category.repository.CategoryRepository

/**
 * Category rows for the category list screen. Rows are loaded once per type and kept, so the
 * check state the user sets on them is what gatherSelected reads later: of two loads at once,
 * the first to finish is kept and both callers get it.
 */
class CategoryListViewModel(private val repository: CategoryRepository) : ViewModel() {

    /**
     * Cache of getSingleCategoryCategories; a hit returns the stored list and skips the repository
     * call entirely.
     */
    private val singleCategories = mutableMapOf<CategoryType, List<CategoryHierarchyViewParent>>()
    /**
     * Cache of getCategories, filled from CategoryHierarchyViewParent.from; a second call for the
     * same type returns the identical list instead of loading again.
     */
    private val categories = mutableMapOf<CategoryType, List<CategoryHierarchyViewParent>>()

    /**
     * Every category of the type as a leaf row, without parents.
     */
    suspend fun getSingleCategoryCategories(categoryType: CategoryType): List<CategoryHierarchyViewParent> =
        singleCategories[categoryType] ?: repository.getCategories(categoryType).childCategories
            .map { CategoryHierarchyViewParent(it, emptyList(), emptyList()) }
            .let { singleCategories.getOrPut(categoryType) { it } }

    /**
     * The categories of the type under their parents.
     */
    suspend fun getCategories(categoryType: CategoryType): List<CategoryHierarchyViewParent> =
        categories[categoryType] ?: CategoryHierarchyViewParent.from(repository.getCategories(categoryType))
            .let { categories.getOrPut(categoryType) { it } }
}
