package pl.norririo.treespot.guideCommon.openSchedule.range

import kotlin.time.Duration

import pl.norririo.framework.core.date.DayOfWeek
import pl.norririo.treespot.guideCommon.openSchedule.OpenDayTime

internal class SameHoursWeekDayRangeAssembler(
    private val open: Duration,
    private val close: Duration,
) {
    private val days = mutableListOf<DayOfWeek>()

    /**
     * Returns null when no day was ever added.
     */
    fun assembly(): SameHoursWeekDayRange? = days.takeIf { it.isNotEmpty() }
        ?.let { SameHoursWeekDayRange(days, open, close) }

    // A day may only extend the range when it is adjacent to the latest day already in it.
    fun canAdd(day: DayOfWeek): Boolean {
        // Compares against the day with the highest sequence, not the last one added.
        val higher = days.maxByOrNull { it.sequence }
        return higher?.isAdjacent(day) ?: true
    }

    fun addDay(day: DayOfWeek) {
        days.add(day)
    }

    fun canContain(openDayTime: OpenDayTime): Boolean {
        return close == openDayTime.close && open == openDayTime.open
    }
}
