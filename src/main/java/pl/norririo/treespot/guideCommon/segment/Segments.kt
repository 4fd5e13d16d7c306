/*
 * Segment list marked either as all Styled or as plain Normal; empty returns a Normal with an
 * empty list.
 */
package pl.norririo.treespot.guideCommon.segment

sealed class Segments {

    abstract val collection: List<StylableSegment>

    class Styled(override val collection: List<StylableSegment.Styled>) : Segments()
    class Normal(override val collection: List<StylableSegment>) : Segments()

    companion object {

        fun empty() = Normal(emptyList())
    }
}
