/*
 * Formats distances for display, e.g. 12.0 gives "12" and 3.04 gives "3".
 */
package pl.norririo.library.units.distance

import java.text.DecimalFormat

class DistanceDecimalFormat {

    /**
     * Keeps at most one decimal and drops a trailing zero; the separator follows the default locale.
     */
    fun format(value: Double): String = DecimalFormat("#.#").format(value)
}
