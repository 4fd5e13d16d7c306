/*
 * Compares trace segments by attribute sequence, lowest first.
 */
package pl.norririo.treespot.guideCommon.trip

import java.util.Comparator

import pl.norririo.treespot.guideCommon.segment.SegmentWithAttribute

class TripTraceAllPointsFromMainRouteComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // Elements must be SegmentWithAttribute, or the unchecked cast throws ClassCastException.
        return (o1 as SegmentWithAttribute).attribute.sequence.compareTo((o2 as SegmentWithAttribute).attribute.sequence)
    }
}
