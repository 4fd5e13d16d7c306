/*
 * tripIds lists each trip's raw id once, in order of first appearance, and is recomputed on every
 * read.
 */
package pl.norririo.treespot.guideRepository.segment.ids

/**
 * The segments of a set of trips, one entry per segment and trip.
 */
data class SegmentsOfTrips(
    val segments: List<SegmentOfTrip>,
) {
    val tripIds: List<Int>
        get() = segments.map { it.trip.id.rawValue }.distinct()
}
