package pl.norririo.treespot.guideModel.place.list

import pl.norririo.treespot.guideCommon.category.CategoryHierarchy
import pl.norririo.treespot.guideCommon.modifier.ItemModifier

/**
 * The category hierarchy a list may filter by, with the modifiers currently applied to the list.
 */
data class CategoriesModifiers(
    val categoryHierarchy: CategoryHierarchy,
    val modifiers: List<ItemModifier>
)
