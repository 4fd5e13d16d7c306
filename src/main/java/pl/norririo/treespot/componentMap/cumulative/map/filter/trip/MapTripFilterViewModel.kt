/*
 * Specialises the shared map filter view model for trips by fixing its category type; the
 * repository is passed straight to the base class.
 */
package pl.norririo.treespot.componentMap.cumulative.map.filter.trip

import pl.norririo.treespot.componentMap.cumulative.map.filter.MapFilterViewModel
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.category.repository.CategoryRepository

class MapTripFilterViewModel(
    categoryRepository: CategoryRepository
) : MapFilterViewModel(categoryRepository) {

    /**
     * Always TRIP, so the base class logic is limited to trip categories.
     */
    override val categoryType: CategoryType get() {
        return CategoryType.TRIP
    }
}
