/*
 * Makes an item id into a serializable search result with a caller-supplied query key and icon,
 * compared and hashed by id alone.
 */
package pl.norririo.treespot.guideCommon.search.result

import kotlinx.serialization.Serializable
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.searchLibrary.result.DefaultSearchResult
import pl.norririo.treespot.guideCommon.item.ItemId

@Serializable
class SearchResultEvent(val id: ItemId, override val queryKey: String, override val icon: Photo?) : DefaultSearchResult() {


    /**
     * Results with the same id are equal whatever their queryKey or icon hold, and hashCode
     * matches this.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchResultEvent) return false
        return id == other.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

}
