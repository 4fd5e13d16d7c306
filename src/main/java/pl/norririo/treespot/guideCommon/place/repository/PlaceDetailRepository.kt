/*
 * Loads a place's detail by its item id, suspending the caller until the detail is ready.
 */
package pl.norririo.treespot.guideCommon.place.repository

import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.place.PlaceDetail

/**
 * Unlike getPlace of PlaceRepository, the detail comes back non-null, so a missing id can't show
 * up as null.
 */
interface PlaceDetailRepository {
    suspend fun getPlaceDetail(itemId: ItemId): PlaceDetail
}
