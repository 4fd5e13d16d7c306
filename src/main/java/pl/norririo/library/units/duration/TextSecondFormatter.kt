/*
 * Shows a Duration as seconds under one minute, as minutes plus seconds up to 60 minutes, and as
 * hours plus minutes above that.
 */
package pl.norririo.library.units.duration

import kotlin.time.Duration

import pl.norririo.library.units.language.Language
import pl.norririo.library.units.language.Translations
import kotlin.time.DurationUnit

object TextSecondFormatter {

    fun format(
        duration: Duration,
        language: Language
    ): String {
        // Only Pl gets its own label; every other language, De and Fr included, uses the English
        // one.
        val secondValue = if (language == Language.Pl) {
            Translations.Pl.secondValue
        } else {
            Translations.En.secondValue
        }
        val minutes = duration.toDouble(DurationUnit.MINUTES)
        return if (minutes > 60) {
            // Hours stays fractional for display, while remainingMinutes uses whole hours: 90
            // minutes gives hours 1.5 and remainingMinutes 30, and both are appended.
            val hours = minutes / 60.0
            val remainingMinutes = (minutes - (hours.toInt() * 60.0))
            buildString {
                append("${DurationDecimalFormat().format(hours)} h")
                if (remainingMinutes > 0) {
                    append(" ${remainingMinutes.toInt()} min")
                }
            }
        } else {
            if (duration.toDouble(DurationUnit.SECONDS) < 60) {
                "${duration.toDouble(DurationUnit.SECONDS).toInt()} $secondValue"
            } else {
                val wholeMinutes = minutes.toInt()
                // For 150 seconds: minutes 2.5, wholeMinutes 2, and seconds 150 - 120 = 30, giving
                // "2 min 30" plus the label.
                val seconds = (duration.toDouble(DurationUnit.SECONDS) - (wholeMinutes * 60.0)).toInt()
                buildString {
                    append("$wholeMinutes min")
                    if (seconds > 0) {
                        append(" $seconds $secondValue")
                    }
                }
            }
        }
    }
}
