/*
 * Wraps one LocationResult as a map search result that has a position. Every displayed field, the
 * query key and the position default from that location, so callers pass only the location and
 * override fields only where needed.
 */
package pl.norririo.treespot.componentMap.osmSearchSorce

import kotlinx.serialization.Serializable
import pl.norririo.library.android_utils_library.Text
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.serializer.LatLngSerializer
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.poiFinder.result.LocationResult
import pl.norririo.library.searchLibrary.result.PositionableSearchResult

@Serializable
class OsmSearchResult(
    val locationResult: LocationResult,
    override val hintText: Text = Text.String(locationResult.name),
    override val icon: Photo = Photo.Url(locationResult.iconUrl),
    @Serializable(with = LatLngSerializer::class)
    override val position: LatLng = locationResult.position,
    override val queryKey: String = locationResult.name,
    override val selectedResultText: Text = Text.String(locationResult.name),
) : PositionableSearchResult() {
    /**
     * An empty subtitle maps to null rather than an empty text. Any other subtitle is wrapped
     * unchanged, and it is read from locationResult on each access.
     */
    override val subtitleText: Text?
        get() = if (locationResult.subtitle.isNotEmpty())
            Text.String(locationResult.subtitle) else null
}
