/*
 * Describes one weekday's opening window as two offsets from midnight and tests whether a calendar
 * moment falls inside it.
 */
package pl.norririo.treespot.guideCommon.openSchedule

import java.util.Calendar

import kotlin.time.Duration

import pl.norririo.framework.core.date.DayOfWeek
import pl.norririo.library.android_utils_library.currentTimeToMinutesAfterMidnight
import kotlin.time.DurationUnit

data class OpenDayTime(val day: DayOfWeek, val open: Duration, val close: Duration) {

    fun contains(calendar: Calendar): Boolean {
        if (DayOfWeek.fromCalendar(calendar) != day) return false
        val minsAfterMidnight = currentTimeToMinutesAfterMidnight(calendar)
        // Both bounds are inclusive, so with close at 960 minutes a count of 960 is open and 961
        // is not.
        return !(open.toLong(DurationUnit.MINUTES) > minsAfterMidnight || close.toLong(DurationUnit.MINUTES) < minsAfterMidnight)
    }
}
