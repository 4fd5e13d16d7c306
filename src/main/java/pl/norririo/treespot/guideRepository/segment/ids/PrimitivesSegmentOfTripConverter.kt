/*
 * Pairs each result row's segment and trip by looking up the row's two integer ids in maps built
 * once from the given lists, throwing IllegalArgumentException if either id is missing.
 */
package pl.norririo.treespot.guideRepository.segment.ids

import pl.norririo.treespot.coretreespotbridge.map.MapSegment
import pl.norririo.treespot.guideCommon.trip.Trip
import pl.norririo.treespot.treespotCommon.attributes.reader.PrimitivesReader

class PrimitivesSegmentOfTripConverter(
    trips: List<Trip>,
    segments: List<MapSegment>
) {

    private val segmentsMap: Map<Int, MapSegment> = segments.associateBy { it.id }
    /**
     * Keyed by raw id to match the integer column; with duplicate ids the last trip wins.
     */
    private val tripsMap = trips.associateBy { it.id.rawValue }

    fun convert(attributesReader: PrimitivesReader): SegmentOfTrip {
        val segmentId = attributesReader.getInt("route_segment.id")
        val tripId = attributesReader.getInt("trip_has_route_segment.trip_id")
        val trip = tripsMap[tripId] ?: throw IllegalArgumentException("Couldn't find trip with id $tripId in collection")
        val segment = segmentsMap[segmentId] ?: throw IllegalArgumentException("Couldn't find segment with id $segmentId in collection")
        return SegmentOfTrip(segment, trip)
    }

}
