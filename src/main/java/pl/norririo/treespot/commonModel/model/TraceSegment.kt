/*
 * Holds one ordered run of points in a route trace, serializable with LatLngAltSerializer handling
 * each point.
 */
@file:UseSerializers(LatLngAltSerializer::class)

package pl.norririo.treespot.commonModel.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.UseSerializers
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.latLngAlt.serializer.LatLngAltSerializer

@Serializable
class TraceSegment(
    val points: List<LatLngAlt>,
)
