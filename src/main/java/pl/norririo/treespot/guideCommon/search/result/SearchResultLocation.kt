/*
 * Makes a location into a serializable search result keyed by the location's name.
 */
package pl.norririo.treespot.guideCommon.search.result

import kotlinx.serialization.Serializable
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.searchLibrary.result.DefaultSearchResult
import pl.norririo.treespot.guideCommon.location.Location

@Serializable
data class SearchResultLocation(val location: Location, override val icon: Photo) : DefaultSearchResult() {

    override val queryKey: String
        get() = location.name

    /**
     * Printing shows the location name instead of the data class's generated field listing.
     */
    override fun toString(): String = queryKey
}
