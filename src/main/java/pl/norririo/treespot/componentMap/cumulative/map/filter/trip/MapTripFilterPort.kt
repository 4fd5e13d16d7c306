/*
 * Callback through which the trip filter screen delivers the selected child categories.
 */
package pl.norririo.treespot.componentMap.cumulative.map.filter.trip

import pl.norririo.treespot.guideCommon.category.Category

interface MapTripFilterPort {

    fun filterTrips(categories: List<Category.Child>)
}
