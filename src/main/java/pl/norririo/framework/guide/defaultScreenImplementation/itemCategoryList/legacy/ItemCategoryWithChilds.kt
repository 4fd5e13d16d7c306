package pl.norririo.framework.guide.defaultScreenImplementation.itemCategoryList.legacy

import pl.norririo.framework.guide.entities.ItemCategory

/**
 * A category with the child categories shown under it; an empty list means it is shown alone.
 */
data class ItemCategoryWithChilds(val category: ItemCategory, val childs: List<ItemCategory>)
