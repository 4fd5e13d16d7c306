/*
 * Wraps a month number that is checked to lie in 1..12 when built and compared by that number;
 * other values throw IllegalStateException.
 */
package pl.norririo.treespot.guideCommon.openSchedule.month

data class Month(val rawValue: Int) : Comparable<Month> {
    init {
        check(rawValue in 1..12)
    }

    override fun compareTo(other: Month): Int =
        rawValue.compareTo(other.rawValue)

    companion object {
        val first = Month(1)
        val last = Month(12)
    }
}
