package pl.norririo.library.units.duration

import kotlin.time.Duration

object ColonMinuteFormatter {

    /**
     * Works on whole seconds; any fraction of a second is dropped before formatting.
     */
    fun format(duration: Duration): String = with(duration.inSeconds.toInt()) {
        when {
            this < 60 -> "00:00:" + DurationDecimalFormat().format0before(this)

            this < 3600 -> {
                val minutesPart = duration.inMinutes.toInt()
                // minutesPart is at least 1 here, so the modulo never divides by zero; 125 s gives
                // 5.
                val secondsPart = this % (minutesPart * 60)

                "00:" +
                        DurationDecimalFormat().format0before(minutesPart) +
                        ":" +
                        DurationDecimalFormat().format0before(secondsPart)
            }

            else -> {
                val hours = duration.inHours.toInt()
                val minutesPart = ((duration.inMinutes) - (hours * 60.0)).toInt()
                val secondsPart = (duration.inSeconds - (hours * 3600.0 + minutesPart * 60.0)).toInt()

                val minutePartText = DurationDecimalFormat().format0before(minutesPart)
                val secondsPartText = DurationDecimalFormat().format0before(secondsPart)

                // Hours below 100 are zero-padded to two digits, and larger counts print in full,
                // e.g. 123:04:05.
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
