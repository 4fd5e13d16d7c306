/*
 * Gives search results whose hint and selected text both show queryKey, built lazily on first
 * read. The serializable Id subclass compares and hashes by id alone, so same-id results with
 * different queryKey or icon are equal.
 */
package pl.norririo.library.searchLibrary.result

import kotlinx.serialization.Serializable
import pl.norririo.library.android_utils_library.Text
import pl.norririo.library.photo_utils_library.Photo

abstract class DefaultSearchResult : SearchResult() {
    override val hintText: Text by lazy { Text.String(queryKey) }
    override val selectedResultText: Text by lazy { Text.String(queryKey) }

    @Serializable
    class Id(
        val id: Int,
        override val queryKey: String,
        override val icon: Photo
    ) : DefaultSearchResult() {
        override fun hashCode(): Int {
            return id
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Id) return false
            return id == other.id
        }
    }
}
