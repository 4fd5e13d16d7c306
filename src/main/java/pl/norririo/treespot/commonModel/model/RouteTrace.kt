/*
 * Holds a route's identity and its ordered point segments, serializable with LatLngAltSerializer
 * handling the points; single() builds a one-segment trace.
 */
@file:UseSerializers(LatLngAltSerializer::class)

package pl.norririo.treespot.commonModel.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.UseSerializers
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.latLngAlt.serializer.LatLngAltSerializer

@Serializable
class RouteTrace(
    val id: RouteIdentity,
    val segments: List<TraceSegment>,
) {

    companion object {

        fun single(
            id: RouteIdentity,
            points: List<LatLngAlt>,
        ) = RouteTrace(
            id = id,
            segments = listOf(TraceSegment(points)),
        )
    }

    /**
     * Computed once at construction by joining the segments in order, so an empty segment adds
     * nothing.
     */
    val allPoints: List<LatLngAlt> =
        segments.flatMap { segment -> segment.points }
}
