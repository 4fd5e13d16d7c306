package pl.norririo.treespot.guideModel.trip.recommended

import pl.norririo.treespot.guideCommon.item.ItemId

/**
 * Where a list of recommended trips sends the user: one trip's detail or the whole trip list.
 */
interface RecommendedTripListPort {

    fun navigateToTripDetail(tripId: ItemId)

    fun openTrips()
}
