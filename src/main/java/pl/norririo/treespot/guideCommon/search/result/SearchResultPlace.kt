/*
 * Serializable search result for a place, carrying an item id, query key, optional icon and
 * position, with equality and hashing based on the id alone.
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
class SearchResultPlace(
    val id: ItemId,
    override val queryKey: String,
    override val icon: Photo?,
    @Serializable(with = LatLngSerializer::class)
    override val position: LatLng
) : DefaultSearchResult(), Positionable {
    /**
     * Results that share an id are equal even when their queryKey, icon or position differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchResultPlace) return false
        return id == other.id
    }

    /**
     * Hashes only id, so it stays consistent with equals.
     */
    override fun hashCode(): Int = id.hashCode()
}
