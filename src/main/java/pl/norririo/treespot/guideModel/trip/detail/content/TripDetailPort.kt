/*
 * Opens a place's detail, or starts navigation either by Google or along the trip itself.
 */
package pl.norririo.treespot.guideModel.trip.detail.content

import pl.norririo.treespot.guideCommon.item.ItemId

/**
 * What the trip detail's child screens ask of the screen that holds them.
 */
interface TripDetailPort {

    fun startPlaceDetail(itemId: ItemId)

    fun navigateByGoogle()

    fun navigateOnTrip()
}
