/*
 * Represents an article hit in search results: its item id, the query key and an optional icon, on
 * top of DefaultSearchResult.
 */
package pl.norririo.treespot.guideCommon.search.result

import kotlinx.serialization.Serializable
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.searchLibrary.result.DefaultSearchResult
import pl.norririo.treespot.guideCommon.item.ItemId

@Serializable
class SearchResultArticle(
    val id: ItemId,
    override val queryKey: String,
    override val icon: Photo?,
) : DefaultSearchResult() {
    // Equality and hashing use only the item id.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchResultArticle) return false
        // Two results for one id but different queryKey or icon compare equal, so sets and
        // distinct() keep only one.
        return this.id == other.id
    }

    override fun hashCode(): Int {
        // Matches equals, since equal ids give equal hashes.
        return this.id.hashCode()
    }
}
