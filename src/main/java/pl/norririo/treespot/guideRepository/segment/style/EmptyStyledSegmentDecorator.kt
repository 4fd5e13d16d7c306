/*
 * Supplies a StyledSegmentDecorator whose decorate call does nothing, so the styled segment stays
 * unchanged for any trip and tag values.
 */
package pl.norririo.treespot.guideRepository.segment.style

import pl.norririo.treespot.guideCommon.segment.StyledSegment
import pl.norririo.treespot.guideCommon.segment.style.decorator.StyledSegmentDecorator
import pl.norririo.treespot.guideCommon.segment.tag.RouteSegmentTagValue
import pl.norririo.treespot.guideCommon.trip.Trip

class EmptyStyledSegmentDecorator : StyledSegmentDecorator {
    override suspend fun decorate(styledSegment: StyledSegment, trip: Trip, tagValues: List<RouteSegmentTagValue>) {}
}
