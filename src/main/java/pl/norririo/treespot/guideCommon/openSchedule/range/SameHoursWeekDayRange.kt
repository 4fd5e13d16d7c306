/*
 * Groups a non-empty list of week days that share the same open and close durations.
 */
package pl.norririo.treespot.guideCommon.openSchedule.range

import kotlin.time.Duration

import pl.norririo.framework.core.date.DayOfWeek

data class SameHoursWeekDayRange(
    val days: List<DayOfWeek>,
    val open: Duration,
    val close: Duration,
) {
    init {
        check(days.isNotEmpty())
    }
}
