/*
 * Declares suspend lookups for categories: a whole hierarchy, the categories attached to an item,
 * and a single child or parent category by integer id. Omitting the arguments passes a null type
 * and onlyPublic true.
 */
package pl.norririo.treespot.guideCommon.category.repository

import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.category.Category
import pl.norririo.treespot.guideCommon.category.CategoryHierarchy
import pl.norririo.treespot.guideCommon.item.ItemId

interface CategoryRepository {
    suspend fun getCategories(type: CategoryType? = null, onlyPublic: Boolean = true): CategoryHierarchy
    suspend fun getCategoriesOf(id: ItemId, onlyPublic: Boolean = true): List<Category.Child>
    suspend fun getChildCategoryById(id: Int): Category.Child
    suspend fun getParentCategoryById(id: Int): Category.Parent
}
