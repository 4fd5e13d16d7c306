/*
 * Describes a yearly span of open dates and answers whether a calendar date falls inside it,
 * checking the month bounds first and then the day bounds in the edge months.
 */
package pl.norririo.treespot.guideCommon.openSchedule.range

import java.util.Calendar

import pl.norririo.treespot.guideCommon.openSchedule.SimpleDate
import pl.norririo.treespot.guideCommon.openSchedule.month.Month
import pl.norririo.treespot.guideCommon.openSchedule.month.MonthDay

data class OpenDateRange(
    val id: Int,
    private val start: SimpleDate,
    private val end: SimpleDate,
) {
    val isWholeYear: Boolean

    init {
        // Start must be strictly before end, so a range cannot wrap past December 31 into the next
        // year.
        check(start < end)
        isWholeYear = start == SimpleDate.startOfYear && end == SimpleDate.endOfYear
    }

    fun contains(calendar: Calendar): Boolean {
        // Calendar months are zero-based, so January, reported as 0, becomes Month(1).
        val month = Month(calendar[Calendar.MONTH] + 1)
        val day = MonthDay(calendar[Calendar.DAY_OF_MONTH])
        if (!containsMonth(month)) return false
        if (!containsDay(month, day)) return false
        return true
    }

    private fun containsMonth(month: Month): Boolean =
        month >= start.month && month <= end.month

    // Day bounds only apply in the start and end months of the range.
    private fun containsDay(month: Month, day: MonthDay): Boolean =
        (month != start.month || day >= start.day) && (month != end.month || day <= end.day)

    /**
     * Equality and hashCode use only the id and ignore the dates.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OpenDateRange) return false

        return id == other.id
    }

    override fun hashCode() = id
}
