/*
 * Navigation callbacks that the recommended place list invokes on its host.
 */
package pl.norririo.treespot.guideModel.place.recommended

import pl.norririo.treespot.guideCommon.item.ItemId

interface RecommendedPlaceListPort {
    fun navigateToPlaceDetail(placeId: ItemId)
    fun openPlaces()
}
