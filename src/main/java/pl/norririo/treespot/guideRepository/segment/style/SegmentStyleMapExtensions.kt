/*
 * Narrows a segment styles map so that it keeps only the styles belonging to the trips of a given
 * segment set.
 */
package pl.norririo.treespot.guideRepository.segment.style

import pl.norririo.treespot.coretreespotbridge.router.segment.SegmentStylesMap
import pl.norririo.treespot.guideRepository.segment.ids.SegmentsOfTrips

fun SegmentStylesMap.createMapForSegmentsOfTrip(
    segments: SegmentsOfTrips,
): SegmentStylesMap {
    val tripIds = segments.tripIds

    // Every key is kept, even when its filtered list ends up empty.
    return SegmentStylesMap(
        this.map.mapValues { segmentStyle ->
            segmentStyle.value.filter { tripIds.contains(it.tripId) }
        }
    )
}
