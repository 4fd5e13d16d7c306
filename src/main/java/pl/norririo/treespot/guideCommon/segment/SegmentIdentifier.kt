/*
 * Segment key string: from gives "12" for id 12, or "12-tagged" when tagged.
 */
package pl.norririo.treespot.guideCommon.segment

data class SegmentIdentifier(val rawValue: String) {

    companion object {

        fun from(segmentId: Int, tagged: Boolean = false) = SegmentIdentifier(buildString {
            append(segmentId)
            if (tagged) append("-tagged")
        })
    }
}
