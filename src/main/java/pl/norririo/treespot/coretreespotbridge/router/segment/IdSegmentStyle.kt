package pl.norririo.treespot.coretreespotbridge.router.segment

/**
 * A segment style together with the id of the trip it comes from.
 */
data class IdSegmentStyle(val segmentStyle: SegmentStyle, val tripId: Int)
