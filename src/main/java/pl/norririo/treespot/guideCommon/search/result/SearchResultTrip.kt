/*
 * Holds a trip found by search as a serializable value with its item id, query key, icon and
 * position, the LatLng position being written through LatLngSerializer.
 */
package pl.norririo.treespot.guideCommon.search.result

import kotlinx.serialization.Serializable
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.serializer.LatLngSerializer
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.searchLibrary.result.DefaultSearchResult
import pl.norririo.library.searchLibrary.result.Positionable
import pl.norririo.treespot.guideCommon.item.ItemId

@Serializable
data class SearchResultTrip(
    val id: ItemId,
    override val queryKey: String,
    override val icon: Photo,
    @Serializable(with = LatLngSerializer::class) override val position: LatLng
) : DefaultSearchResult(), Positionable {
    /**
     * Returns only queryKey, so any text built from this result shows just the key, not the id or
     * position.
     */
    override fun toString(): String = queryKey
}
