/*
 * Trailing zeros are dropped and rounding is half-even; in an English locale 54.1 prints as 54.1
 * and 16.123456789 as 16.123457.
 */
package pl.norririo.library.latLngAlt.format

import java.text.DecimalFormat

class CoordinatesDecimalFormat {

    /**
     * Keeps at least one integer digit and up to six decimals; the separator follows the default
     * locale, so a Polish locale gives a comma.
     */
    fun format(value: Double): String = DecimalFormat("0.######").format(value)
}
