package pl.norririo.library.units.duration

import kotlin.time.Duration

object ApostropheHourMinuteFormatter {

    /**
     * Seconds and minutes are marked with prime and double prime; the hour is always shown, even
     * when it is 0.
     */
    fun format(duration: Duration): String = with(duration) {
        when {
            inSeconds < 60 -> "0h 0" + "\u2032" + " ${inSeconds.toInt()}" + "\u2033"
            inSeconds < 3600 -> {
                "0h ${inMinutes.toInt()}" + "\u2032" + " ${(inSeconds - inMinutes.toInt() * 60).toInt()}" + "\u2033"
            }
            else -> {
                val hours = inHours.toInt()
                // Minutes and seconds are remainders after removing whole hours, then whole
                // minutes, all truncated.
                val minutesPart = ((inMinutes) - (hours * 60.0)).toInt()

                val hoursPart = "$hours"

                hoursPart + "h " + minutesPart + "\u2032" + " ${(inSeconds - (hours * 3600.0 + minutesPart * 60.0)).toInt()}" + "\u2033"
            }
        }
    }
}
