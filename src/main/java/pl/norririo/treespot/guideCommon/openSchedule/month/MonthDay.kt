/*
 * Wraps a day number that is checked to lie in 1..31 when built and compared by that number; other
 * values throw IllegalStateException.
 */
package pl.norririo.treespot.guideCommon.openSchedule.month

data class MonthDay(val rawValue: Int) : Comparable<MonthDay> {
    init {
        check(rawValue in 1..31)
    }

    override fun compareTo(other: MonthDay): Int =
        rawValue.compareTo(other.rawValue)

    companion object {
        val first = MonthDay(1)
        val last = MonthDay(31)
    }
}
