/*
 * A day-and-month date with no year, ordered by month first and then by day, with fixed bounds for
 * the first and last day of the year.
 */
package pl.norririo.treespot.guideCommon.openSchedule

import pl.norririo.treespot.guideCommon.openSchedule.month.Month
import pl.norririo.treespot.guideCommon.openSchedule.month.MonthDay

data class SimpleDate(val day: MonthDay, val month: Month) : Comparable<SimpleDate> {
    /**
     * Example: February 28 sorts before March 1 because the months differ, so the days are never
     * compared.
     */
    override fun compareTo(other: SimpleDate): Int = when {
        month < other.month -> -1
        month > other.month -> 1
        month == other.month -> compareDays(other)
        else -> throw IllegalStateException()
    }

    private fun compareDays(other: SimpleDate): Int = when {
        day < other.day -> -1
        day > other.day -> 1
        day == other.day -> 0
        else -> throw IllegalStateException()
    }

    companion object {
        val startOfYear = SimpleDate(MonthDay.first, Month.first)
        val endOfYear = SimpleDate(MonthDay.last, Month.last)
    }
}
