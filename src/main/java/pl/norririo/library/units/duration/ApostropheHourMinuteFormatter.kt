/*
 * Renders a Duration as hours, prime-marked minutes and double-prime seconds, each part truncated,
 * and picks the branch by total seconds.
 */
package pl.norririo.library.units.duration

import kotlin.time.Duration
import kotlin.time.DurationUnit

object ApostropheHourMinuteFormatter {

    fun format(duration: Duration): String = with(duration) {
        when {
            // Negative durations also fall into this branch, so -5 s prints as 0h 0′ -5″.
            toDouble(DurationUnit.SECONDS) < 60 -> "0h 0" + "\u2032" + " ${toDouble(DurationUnit.SECONDS).toInt()}" + "\u2033"
            toDouble(DurationUnit.SECONDS) < 3600 -> {
                "0h ${toDouble(DurationUnit.MINUTES).toInt()}" + "\u2032" + " ${(toDouble(DurationUnit.SECONDS) - toDouble(DurationUnit.MINUTES).toInt() * 60).toInt()}" + "\u2033"
            }
            else -> {
                val hours = toDouble(DurationUnit.HOURS).toInt()
                // Remainders come from subtracting whole hours and minutes, e.g. 3725 s gives 1h
                // 2′ 5″.
                val minutesPart = ((toDouble(DurationUnit.MINUTES)) - (hours * 60.0)).toInt()

                val hoursPart = "$hours"

                hoursPart + "h " + minutesPart + "\u2032" + " ${(toDouble(DurationUnit.SECONDS) - (hours * 3600.0 + minutesPart * 60.0)).toInt()}" + "\u2033"
            }
        }
    }
}
