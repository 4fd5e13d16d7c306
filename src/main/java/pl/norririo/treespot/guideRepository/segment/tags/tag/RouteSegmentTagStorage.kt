/*
 * Source of all route segment tags, read through one suspending call.
 */
package pl.norririo.treespot.guideRepository.segment.tags.tag

import pl.norririo.treespot.guideCommon.segment.tag.RouteSegmentTag

interface RouteSegmentTagStorage {
    suspend fun getTags(): List<RouteSegmentTag>
}
