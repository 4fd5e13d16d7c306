/*
 * Search result for a given coordinate, with a custom LatLngAlt serializer; its query key is that
 * coordinate in geographic text format.
 */
package pl.norririo.treespot.featureSearch.results

import kotlinx.serialization.Serializable
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.latLngAlt.serializer.LatLngAltSerializer
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.searchLibrary.result.DefaultSearchResult

@Serializable
class SearchResultSelectedLocation(
    @Serializable(with = LatLngAltSerializer::class)
    val latLng: LatLngAlt,
    override val icon: Photo,
): DefaultSearchResult() {
    /**
     * Computed once at construction, not on each read.
     */
    override val queryKey: String = latLng.toGeographicCoordinateFormat()
}
