/*
 * Declares one suspending step that changes a styled segment's look based on its trip and the
 * segment's tag values.
 */
package pl.norririo.treespot.guideCommon.segment.style.decorator

import pl.norririo.treespot.guideCommon.segment.StyledSegment
import pl.norririo.treespot.guideCommon.segment.tag.RouteSegmentTagValue
import pl.norririo.treespot.guideCommon.trip.Trip

interface StyledSegmentDecorator {

    suspend fun decorate(styledSegment: StyledSegment, trip: Trip, tagValues: List<RouteSegmentTagValue>)
}
