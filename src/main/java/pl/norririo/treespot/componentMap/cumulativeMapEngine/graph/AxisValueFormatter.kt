/*
 * Formats chart axis values with Locale.US, so the separator is always a dot; with decimals set to
 * 1, the value 2.46 becomes "2.5".
 */
package pl.norririo.treespot.componentMap.cumulativeMapEngine.graph

import com.github.mikephil.charting.formatter.ValueFormatter
import java.util.Locale

/**
 * Axis labels with the given number of digits after the decimal point.
 */
class AxisValueFormatter(private val decimals: Int) : ValueFormatter() {

    override fun getFormattedValue(value: Float): String =
        String.format(Locale.US, "%.${decimals}f", value)
}
