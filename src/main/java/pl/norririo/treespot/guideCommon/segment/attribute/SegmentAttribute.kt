/*
 * Holds route data for one segment: its id, a direction flag, an order number and whether it
 * belongs to the main path or route.
 */
package pl.norririo.treespot.guideCommon.segment.attribute

data class SegmentAttribute(
    val segmentId: Int,
    val isReversed: Boolean,
    val sequence: Int,
    val inMainPathOrRoute: Boolean
) {

    companion object {

        /**
         * Defaults are not reversed, sequence 0, and counted as part of the main path or route.
         */
        fun createEmpty(id: Int): SegmentAttribute {
            return SegmentAttribute(
                segmentId = id,
                isReversed = false,
                sequence = 0,
                inMainPathOrRoute = true
            )
        }
    }
}
