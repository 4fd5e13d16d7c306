/*
 * Renders a Distance as short metre or kilometre text, choosing the form by the truncated metre
 * count.
 */
package pl.norririo.library.units.distance.formatter

import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.distance.DistanceDecimalFormat

object TextKmMeterFormatter {

    fun format(distance: Distance): String = with(distance) {
        when {
            inMeters < 0 -> ""
            inMeters < 1000 -> "${inMeters.toInt()} m"
            inMeters < 10000 -> {
                val kilometers = distance.inKilometers.toInt()

                // Uses the decimal form only when the leftover metres exceed 99, e.g. 2500 m takes
                // it while 2050 m prints "2 km".
                val kmPart = if ((distance.inMeters - kilometers * 1000.0).toInt() > 99) {
                    DistanceDecimalFormat().format(inMeters / 1000.0)
                } else {
                    kilometers.toString()
                }

                "$kmPart km"
            }
            else -> {
                val kmPart = inMeters / 1000.0

                "${kmPart.toInt()} km"
            }
        }
    }
}
