/*
 * Checks four duration formatters with worked values. TextMinuteFormatter keeps minutes up to 60
 * and then switches to hours, and TextSecondFormatter takes its seconds label from a Language.
 * ColonMinuteFormatter pads each field to two digits, and ApostropheHourMinuteFormatter always
 * prints hours, with prime and double-prime marks for minutes and seconds.
 */
package pl.norririo.library.units.duration

import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.norririo.library.units.language.Language

class DurationFormattersTest {

    @Test
    fun textMinuteSwitchesToHoursAboveSixtyMinutes() {
        assertEquals("60 min", TextMinuteFormatter.format(60.minutes))
        assertEquals("1 h 30 min", TextMinuteFormatter.format(90.minutes))
        // 61 minutes prints as "1 h", with the single leftover minute not shown.
        assertEquals("1 h", TextMinuteFormatter.format(61.minutes))
    }

    @Test
    fun textSecondUsesLanguageLabel() {
        assertEquals("45 sek", TextSecondFormatter.format(45.seconds, Language.Pl))
        assertEquals("2 min 5 sec", TextSecondFormatter.format(125.seconds, Language.De))
    }

    @Test
    fun colonPadsToTwoDigitsBelowHundredHours() {
        assertEquals("00:00:45", ColonMinuteFormatter.format(45.seconds))
        assertEquals("01:02:05", ColonMinuteFormatter.format(3725.seconds))
        assertEquals("123:04:05", ColonMinuteFormatter.format(123.hours + 245.seconds))
    }

    @Test
    fun apostropheAlwaysShowsHours() {
        assertEquals("0h 2\u2032 5\u2033", ApostropheHourMinuteFormatter.format(125.seconds))
        assertEquals("1h 2\u2032 5\u2033", ApostropheHourMinuteFormatter.format(3725.seconds))
    }
}
