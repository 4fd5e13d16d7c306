/*
 * Orders trace segments in ascending order of their attribute sequence.
 */
package pl.norririo.treespot.guideCommon.trip

import java.util.Comparator

import pl.norririo.treespot.guideCommon.segment.SegmentWithAttribute

class TripTraceAllPointsComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int                 {
        // Both arguments are cast, so any item that is not a segment throws ClassCastException.
        return (o1 as SegmentWithAttribute).attribute.sequence.compareTo((o2 as SegmentWithAttribute).attribute.sequence)
    }
}
