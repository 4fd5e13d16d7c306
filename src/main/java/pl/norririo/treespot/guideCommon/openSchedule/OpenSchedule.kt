/*
 * Combines a date range with per-weekday opening windows. A moment counts as open only when the
 * range contains it and at least one window matches its weekday and time. Identity comes from the
 * range id alone.
 */
package pl.norririo.treespot.guideCommon.openSchedule

import java.util.Calendar
import java.util.Date

import pl.norririo.treespot.guideCommon.openSchedule.range.OpenDateRange
import pl.norririo.treespot.guideCommon.openSchedule.range.SameHoursWeekDayRange
import pl.norririo.treespot.guideCommon.openSchedule.range.SameHoursWeekDayRanges

data class OpenSchedule(private val range: OpenDateRange, private val openDayTimes: List<OpenDayTime>) {

    val id = range.id

    fun isOpen(date: Date): Boolean {
        // The Calendar uses the default time zone, so the weekday and the minute count follow the
        // device's clock settings.
        val calendar = Calendar.getInstance().apply { time = date }
        if (!range.contains(calendar)) return false
        openDayTimes.forEach { if (it.contains(calendar)) return true }
        return false
    }

    fun getSameHoursWeekDayRanges(): List<SameHoursWeekDayRange> {
        val weekDayHoursRanges = SameHoursWeekDayRanges()
        // The days are added in ascending sequence order before the grouped ranges are read back.
        openDayTimes.sortedBy { it.day.sequence }.forEach { time ->
            weekDayHoursRanges.add(time)
        }
        return weekDayHoursRanges.getAll()
    }

    /**
     * Two schedules with the same range id are equal even when their windows differ, and hashCode
     * returns that id to stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OpenSchedule) return false

        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        return id
    }
}
