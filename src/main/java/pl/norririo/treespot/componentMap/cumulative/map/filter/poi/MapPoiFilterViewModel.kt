/*
 * Ties the shared filter logic to place categories, so the cached list and its checked state cover
 * only CategoryType.PLACE.
 */
package pl.norririo.treespot.componentMap.cumulative.map.filter.poi

import pl.norririo.treespot.componentMap.cumulative.map.filter.MapFilterViewModel
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.category.repository.CategoryRepository

internal class MapPoiFilterViewModel(categoryRepository: CategoryRepository) :
    MapFilterViewModel(categoryRepository) {

    override val categoryType: CategoryType
        get() = CategoryType.PLACE
}
