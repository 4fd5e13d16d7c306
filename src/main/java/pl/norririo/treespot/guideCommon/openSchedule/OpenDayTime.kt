package pl.norririo.treespot.guideCommon.openSchedule

import java.util.Calendar
import java.util.concurrent.TimeUnit

import kotlin.time.Duration

import pl.norririo.framework.core.date.DayOfWeek
import pl.norririo.library.android_utils_library.currentTimeToMinutesAfterMidnight

data class OpenDayTime(val day: DayOfWeek, val open: Duration, val close: Duration) {

    fun contains(calendar: Calendar): Boolean {
        // A time on a different weekday is rejected before minutes are compared.
        if (DayOfWeek.fromCalendar(calendar) != day) return false
        val minsAfterMidnight = currentTimeToMinutesAfterMidnight(calendar)
        // Both bounds are inclusive: with open 480 and close 1020 minutes, 8:00 and 17:00 both
        // count as open.
        return !(open.toLong(TimeUnit.MINUTES) > minsAfterMidnight || close.toLong(TimeUnit.MINUTES) < minsAfterMidnight)
    }
}
