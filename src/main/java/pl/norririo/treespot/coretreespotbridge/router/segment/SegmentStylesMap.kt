/*
 * Looks up styles by segment id, giving an empty list for unknown ids, and builds trip-filtered
 * copies.
 */
package pl.norririo.treespot.coretreespotbridge.router.segment

class SegmentStylesMap(val map: Map<Int,List<IdSegmentStyle>>) {

    fun getForSegmentId(id: Int):List<SegmentStyle>{
        return (map[id] ?: emptyList()).map { it.segmentStyle }
    }

    /**
     * Keeps every id key, even when filtering leaves its list empty.
     */
    fun createMapForTrips(tripIds: List<Int>) = SegmentStylesMap (
        map.mapValues { x->
            x.value.filter { tripIds.contains(it.tripId) }
        }
    )
}
