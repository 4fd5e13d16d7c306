/*
 * Formats a run of weekdays that share one opening window into a pair of display strings: a day
 * label and a start-end time label. Day names come from SimpleDateFormat in the default locale, so
 * their language follows the device.
 */
package pl.norririo.treespot.guideCommon.openSchedule

import java.text.SimpleDateFormat
import java.util.Calendar

import kotlin.time.Duration

import pl.norririo.framework.core.date.DayOfWeek
import pl.norririo.library.android_utils_library.add0IfSingleNumber
import kotlin.time.DurationUnit

class OpenTimeRangeView(
    val firstDay: DayOfWeek,
    var lastDay: DayOfWeek,
    val startTime: Duration,
    val endTime: Duration
) {

    /**
     * A single day gets its full name, as in Monday, while a longer run gets abbreviated ends, as
     * in Mon - Fri under an English locale.
     */
    fun toPrintable(): Pair<String , String> = if (firstDay == lastDay) {
        getDayOfWeekName(firstDay.sequence)  to getTimeInRightFormat()
    } else {
        "${getDayOfWeekShortcut(firstDay.sequence)} - ${getDayOfWeekShortcut(lastDay.sequence)}" to getTimeInRightFormat()
    }

    private fun getTimeInRightFormat() = "${timeAfterMidnightToPrintable(startTime)} - ${timeAfterMidnightToPrintable(endTime)}"

    private fun getDayOfWeekName(sequence: Int): String {
        val format = SimpleDateFormat("EEEE")
        val calendar = Calendar.getInstance().apply {
            this[Calendar.DAY_OF_WEEK] = prepareSequence(sequence)
        }
        println("FOR SEQUENCE $sequence and TRUE SEQUENCE ${prepareSequence(sequence)} DAY IS ${format.format(calendar.time)}")
        return format.format(calendar.time)
    }

    private fun getDayOfWeekShortcut(sequence: Int): String {
        val format = SimpleDateFormat("EEE")
        val calendar = Calendar.getInstance().apply { this[Calendar.DAY_OF_WEEK] = prepareSequence(sequence) }
        return format.format(calendar.time)
    }

    //TODO - fix it! actually if end of the day time is 24 it return 0 which makes problem
    private fun timeAfterMidnightToPrintable(timeAfterMidnight: Duration): String {
        val time = timeAfterMidnight.toDouble(DurationUnit.MINUTES).toInt()
        if (time == 1440) return "00:00"
        // Hours are not zero-padded: 570 minutes gives 9 hours and a remainder of 30, printed as
        // 9:30. Hours above 24 wrap, so 1530 minutes prints as 1:30.
        val hours = time / 60
        val hoursPrintable = if (hours > 24) hours - 24 else hours
        return "$hoursPrintable:${(time - (hours * 60)).add0IfSingleNumber()}"
    }

    /**
     * Maps the sequence to Calendar day constants: 1 becomes 2 (MONDAY), 6 becomes 7 (SATURDAY),
     * and 7 or more becomes 1 (SUNDAY).
     */
    private fun prepareSequence(sequence: Int) = if(sequence < 7) 1 + sequence else 1
}
