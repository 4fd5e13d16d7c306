package pl.norririo.library.android_utils_library

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Formats as "yyyy-MM-dd HH:mm:ss" in the default time zone.
 */
fun Date.toDefaultString(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(this)

/**
 * Minutes since midnight of the calendar's time, e.g. 8:30 gives 510; seconds are dropped.
 */
fun currentTimeToMinutesAfterMidnight(calendar: Calendar): Int =
    calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)

/**
 * Pads numbers below 10 with a leading zero, so 5 gives "05" and 15 gives "15".
 */
fun Int.add0IfSingleNumber(): String = if (this < 10) "0$this" else toString()
