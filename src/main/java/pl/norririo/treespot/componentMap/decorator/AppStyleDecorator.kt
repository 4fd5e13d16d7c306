/*
 * Styles a route segment from its tag values. Tag id 3 or 4 makes the line dashed and any other
 * set makes it solid, while id 3 also applies 0.5 alpha.
 */
package pl.norririo.treespot.componentMap.decorator

import pl.norririo.treespot.coretreespotbridge.router.segment.LineType
import pl.norririo.treespot.guideCommon.segment.StyledSegment
import pl.norririo.treespot.guideCommon.segment.style.decorator.StyledSegmentDecorator
import pl.norririo.treespot.guideCommon.segment.tag.RouteSegmentTagValue
import pl.norririo.treespot.guideCommon.trip.Trip

internal class AppStyleDecorator : StyledSegmentDecorator {

    private fun List<RouteSegmentTagValue>.isPlanned() = any { it.id == 3 }

    private fun List<RouteSegmentTagValue>.isUnderConstruction() =
        any { it.id == 4 }

    override suspend fun decorate(
        styledSegment: StyledSegment,
        trip: Trip,
        tagValues: List<RouteSegmentTagValue>,
    ) {
        // Example: ids [4] give a dashed line at untouched alpha, [3] a dashed line at 0.5, and []
        // or [1] a solid line.
        if (tagValues.isPlanned() || tagValues.isUnderConstruction()) {
            styledSegment.applyLineType(LineType.DASHED)
        } else {
            styledSegment.applyLineType(LineType.NORMAL)
        }

        // Alpha is only set here, never reset, so a segment without id 3 keeps whatever alpha it
        // already had.
        if (tagValues.isPlanned()) {
            styledSegment.applyAlpha(0.5f)
        }
    }
}
