/*
 * Shows a Duration in whole minutes, or in hours plus leftover minutes once it exceeds 60 minutes,
 * cutting off fractions.
 */
package pl.norririo.library.units.duration

import kotlin.time.Duration
import kotlin.time.DurationUnit

object TextMinuteFormatter {

    fun format(duration: Duration): String {
        val minutes = duration.toDouble(DurationUnit.MINUTES)
        return if (minutes > 60) {
            val hours = (minutes / 60.0).toInt()
            val remainingMinutes = (minutes - (hours * 60.0))
            buildString {
                append("$hours h")
                // A leftover of one minute or less is dropped: 61 minutes gives "1 h", and 90
                // gives "1 h 30 min".
                if (remainingMinutes > 1) {
                    append(" ${remainingMinutes.toInt()} min")
                }
            }
        } else {
            "${minutes.toInt()} min"
        }
    }
}
