/*
 * Loads the category tree for one category type a single time and caches it as view parents in a
 * deferred. Each reader and clearFilters then work on those same objects, so checked state
 * persists between calls.
 */
package pl.norririo.treespot.componentMap.cumulative.map.filter

import kotlinx.coroutines.CompletableDeferred
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.treespot.componentCategories.viewEntity.CategoryHierarchyViewParent
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.category.repository.CategoryRepository

abstract class MapFilterViewModel(private val categoryRepository: CategoryRepository) :
    BaseCoroutineViewModel() {

    /**
     * Completed on the first load only, after which getCategories returns this same list rather
     * than building a new one.
     */
    private val categories = CompletableDeferred<List<CategoryHierarchyViewParent>>()

    suspend fun getCategories(): List<CategoryHierarchyViewParent> {
        if (categories.isCompleted.not()) {
            categoryRepository.getCategories(categoryType).also { parent ->
                // the map starts with every category shown, a parent without children too
                categories.complete(
                    CategoryHierarchyViewParent.from(
                        parent = parent,
                        children = parent.childCategories
                    ).onEach { if (it.childList.isEmpty()) it.isChecked = true }
                )
            }
        }
        // The deferred has been completed by this point, so await hands back the cached list.
        return categories.await()
    }

    /**
     * Unchecks the cached objects in place, loading them first if needed. Any view that shows them
     * must be refreshed afterwards.
     */
    suspend fun clearFilters() {
        getCategories().forEach { parent ->
            parent.isChecked = false
            parent.childList.forEach { child ->
                child.isChecked = false
            }
        }
    }

    /**
     * Read only during the first load, so a value that changes later never reloads the list.
     */
    abstract val categoryType: CategoryType


}
