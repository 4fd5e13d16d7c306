/*
 * Number helpers for duration text: format drops the fraction before formatting, and format0before
 * pads to two digits.
 */
package pl.norririo.library.units.duration

import java.text.DecimalFormat

class DurationDecimalFormat {

    fun format(value: Double): String = DecimalFormat("#.#").format(value.toInt())

    fun format0before(value: Int): String = String.format("%02d", value)
}
