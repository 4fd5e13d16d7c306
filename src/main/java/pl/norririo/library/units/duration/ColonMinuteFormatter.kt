/*
 * Formats a Duration as zero-padded hh:mm:ss text from its whole seconds, and lets the hour field
 * grow past two digits for long durations.
 */
package pl.norririo.library.units.duration

import kotlin.time.Duration
import kotlin.time.DurationUnit

object ColonMinuteFormatter {

    /**
     * Fractional seconds are dropped before any branch is chosen, e.g. 59.9 s prints 00:00:59.
     */
    fun format(duration: Duration): String = with(duration.toDouble(DurationUnit.SECONDS).toInt()) {
        when {
            this < 60 -> "00:00:" + DurationDecimalFormat().format0before(this)

            this < 3600 -> {
                val minutesPart = duration.toDouble(DurationUnit.MINUTES).toInt()
                // In this branch the total lies between minutesPart * 60 and that value plus 59,
                // so the modulo gives the leftover seconds, e.g. 125 s gives 00:02:05.
                val secondsPart = this % (minutesPart * 60)

                "00:" +
                        DurationDecimalFormat().format0before(minutesPart) +
                        ":" +
                        DurationDecimalFormat().format0before(secondsPart)
            }

            else -> {
                val hours = duration.toDouble(DurationUnit.HOURS).toInt()
                val minutesPart = ((duration.toDouble(DurationUnit.MINUTES)) - (hours * 60.0)).toInt()
                val secondsPart = (duration.toDouble(DurationUnit.SECONDS) - (hours * 3600.0 + minutesPart * 60.0)).toInt()

                val minutePartText = DurationDecimalFormat().format0before(minutesPart)
                val secondsPartText = DurationDecimalFormat().format0before(secondsPart)

                // From 100 hours on, the hour is printed as it is, e.g. 360000 s gives 100:00:00.
                if (hours < 100) {
                    DurationDecimalFormat().format0before(hours) + ":" +
                            minutePartText + ":" +
                            secondsPartText
                } else {
                    "$hours" + ":" +
                            minutePartText + ":" +
                            secondsPartText
                }
            }
        }
    }
}
