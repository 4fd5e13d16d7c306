/*
 * Looks up the category type of an item by its id.
 */
package pl.norririo.treespot.guideCommon.type

import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.item.ItemId

interface GuideTypeRepository {
    suspend fun getType(id: ItemId): CategoryType
}
