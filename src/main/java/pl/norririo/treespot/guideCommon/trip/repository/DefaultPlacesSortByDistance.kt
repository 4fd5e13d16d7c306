/*
 * Sort factory for trip places: given the distance column's name, it orders rows by that column
 * ascending.
 */
package pl.norririo.treespot.guideCommon.trip.repository

import pl.norririo.library.sqlbuilder.sorter.SortOption

/**
 * The trip's places from its start to its end.
 */
object DefaultPlacesSortByDistance : (String) -> SortOption {
    override fun invoke(distanceColumnName: String): SortOption = SortOption.ASC(distanceColumnName)
}
