/*
 * Suspending reads of route segment tags and their values. The two map-returning reads are keyed
 * by segment: one maps a single tag across all segments, the other maps every tag of the given
 * segments.
 */
package pl.norririo.treespot.guideCommon.segment.tag

interface RouteSegmentTagRepository {
    suspend fun getTagValues(): List<RouteSegmentTagValue>
    suspend fun getTags(): List<RouteSegmentTag>
    suspend fun getTagValuesForTag(tagId: Int): List<RouteSegmentTagValue>

    /**
     * For every segment, the value it holds for the tag.
     */
    suspend fun getTagsForSegments(tagId: Int): Map<Int, RouteSegmentTagValue>

    /**
     * For every given segment, all the tag values it holds.
     */
    suspend fun getTagsForSegments2(segmentIds: List<Int>): Map<Int, List<RouteSegmentTagValue>>
}
