/*
 * Carries the checked child categories from the filter screen to its host.
 */
package pl.norririo.treespot.componentMap.cumulative.map.filter.poi

import pl.norririo.treespot.guideCommon.category.Category

interface MapPoiFilterPort {
    fun filterPois(categories: List<Category.Child>)
}
