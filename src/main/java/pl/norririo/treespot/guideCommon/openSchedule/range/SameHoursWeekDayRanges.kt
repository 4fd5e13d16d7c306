/*
 * Collects days into runs with identical hours: each added day joins the first matching run whose
 * latest day it is adjacent to, and otherwise starts a new run, so days should be added in week
 * order.
 */
package pl.norririo.treespot.guideCommon.openSchedule.range

import pl.norririo.treespot.guideCommon.openSchedule.OpenDayTime

internal class SameHoursWeekDayRanges {
    private val currentRanges = arrayListOf<SameHoursWeekDayRangeAssembler>()

    fun add(openDayTime: OpenDayTime) {
        val rangeToExtend = findExistingRangesForOpenDayTime(openDayTime)
            .firstOrNull { it.canAdd(openDayTime.day) }
            ?: createNewRange(openDayTime)
        rangeToExtend.addDay(openDayTime.day)
    }

    private fun createNewRange(openDayTime: OpenDayTime): SameHoursWeekDayRangeAssembler {
        return SameHoursWeekDayRangeAssembler(
            open = openDayTime.open,
            close = openDayTime.close
        ).also {
            currentRanges.add(it)
        }
    }

    private fun findExistingRangesForOpenDayTime(openDayTime: OpenDayTime): List<SameHoursWeekDayRangeAssembler> {
        return currentRanges.filter { it.canContain(openDayTime) }
    }

    /**
     * Example: Monday and Tuesday at 9–17, then Wednesday at 10–18, yield two ranges in the order
     * they were created.
     */
    fun getAll(): List<SameHoursWeekDayRange> = currentRanges.mapNotNull { it.assembly() }
}
