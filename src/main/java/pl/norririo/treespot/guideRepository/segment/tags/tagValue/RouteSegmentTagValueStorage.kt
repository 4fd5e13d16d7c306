/*
 * Supplies route segment tag values for a given list of tags, through a single suspending call
 * that may do storage work.
 */
package pl.norririo.treespot.guideRepository.segment.tags.tagValue

import pl.norririo.treespot.guideCommon.segment.tag.RouteSegmentTag
import pl.norririo.treespot.guideCommon.segment.tag.RouteSegmentTagValue

interface RouteSegmentTagValueStorage {
    /**
     * The values of the given tags, each pointing to its tag.
     */
    suspend fun getTagValues(tags: List<RouteSegmentTag>): List<RouteSegmentTagValue>
}
