/*
 * Serializable query part that pairs a LatLngAlt position with a Distance radius, each encoded by
 * its own custom serializer, LatLngAltSerializer and DistanceMeterSerializer.
 */
package pl.norririo.library.poiFinder.request

import kotlinx.serialization.Serializable
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.latLngAlt.serializer.LatLngAltSerializer
import pl.norririo.library.units.distance.Distance

@Serializable
data class PositionQueryPart(
    @Serializable(with = LatLngAltSerializer::class)
    val position: LatLngAlt,
    @Serializable(with = DistanceMeterSerializer::class)
    val radius: Distance
)
