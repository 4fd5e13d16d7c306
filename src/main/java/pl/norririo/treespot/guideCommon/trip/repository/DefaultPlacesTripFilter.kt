/*
 * Filter factory bound to one trip: given the column holding trip ids, it keeps only rows whose
 * value equals this trip's raw id.
 */
package pl.norririo.treespot.guideCommon.trip.repository

import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.treespot.guideCommon.item.ItemId

/**
 * Keeps the places that lie on the trip.
 */
class DefaultPlacesTripFilter(private val tripId: ItemId) : (String) -> FilterOption {
    override fun invoke(tripIdColumnName: String): FilterOption = FilterOption.EQ(tripIdColumnName, tripId.rawValue)
}
