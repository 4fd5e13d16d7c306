package pl.norririo.framework.core.extensions

import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.abs

fun Date.daysLater(days: Int): Date =
    with (Calendar.getInstance()) {
        this.time = this@daysLater
        this.add(Calendar.DATE, days)
        this.time
    }


/**
 * Returns whole days between the two calendar dates regardless of order. Example: 23:59 on one day
 * and 00:01 on the next count as 1.
 */
fun Calendar.countDaysBetween(otherDate: Calendar) =
    with (Calendar.getInstance()) {
        timeZone = this@countDaysBetween.timeZone
        timeInMillis = this@countDaysBetween.timeInMillis
        val calendar1 = this
        // Copies are made so that zeroing the time fields never changes either caller's calendar.
        val calendar2 = Calendar.getInstance().apply {
            timeZone = otherDate.timeZone
            timeInMillis = otherDate.timeInMillis
        }
        calendar1[Calendar.HOUR_OF_DAY] = 0
        calendar1[Calendar.MINUTE] = 0
        calendar1[Calendar.SECOND] = 0
        calendar1[Calendar.MILLISECOND] = 0
        calendar2[Calendar.HOUR_OF_DAY] = 0
        calendar2[Calendar.MINUTE] = 0
        calendar2[Calendar.SECOND] = 0
        calendar2[Calendar.MILLISECOND] = 0
        // A day that is 23 or 25 hours long because of a clock change is absorbed by rounding to
        // the nearest whole day.
        TimeUnit.MILLISECONDS.toDays(abs(calendar2.timeInMillis - calendar1.timeInMillis) + TimeUnit.HOURS.toMillis(12)).toInt()
    }

/**
 * Seconds to milliseconds, e.g. 2 gives 2000.
 */
fun Int.toMilis(): Long = TimeUnit.SECONDS.toMillis(toLong())
