/*
 * Wraps a MapSegment and delegates its members to it, as either a plain Normal or a Styled variant
 * that also carries styles and an identifier. Equality compares the wrapped segment; Styled also
 * compares identifiers and ignores styles.
 */
package pl.norririo.treespot.guideCommon.segment

import pl.norririo.treespot.coretreespotbridge.map.MapSegment
import pl.norririo.treespot.coretreespotbridge.router.segment.SegmentStyle

sealed class StylableSegment private constructor(val mapSegment: MapSegment) : MapSegment by mapSegment {

    class Styled(mapSegment: MapSegment, val styles: List<SegmentStyle>, val identifier: String) : StylableSegment(mapSegment) {
        override fun equals(other: Any?) = when {
            this === other -> true
            other !is Styled -> false
            !super.equals(other) -> false
            else -> identifier == other.identifier
        }

        /**
         * Mixes the base segment hash with the identifier, matching what Styled equals compares.
         */
        override fun hashCode() = super.hashCode() * 31 + identifier.hashCode()
    }

    class Normal(mapSegment: MapSegment) : StylableSegment(mapSegment)

    override fun equals(other: Any?) = when {
        this === other -> true
        other !is StylableSegment -> false
        else -> mapSegment == other.mapSegment
    }

    override fun hashCode() = mapSegment.hashCode()
}
