/*
 * Sets up a line chart for route elevation with no legend or description text and touch enabled.
 * The x axis sits at the bottom and the right axis draws no labels. The left axis draws five
 * labels without grid lines.
 */
package pl.norririo.treespot.componentMap.cumulativeMapEngine.graph

import android.content.Context
import android.util.AttributeSet

import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis

class RouteChart(context: Context?, attrs: AttributeSet?) : LineChart(context, attrs) {
    init {
        legend.isEnabled = false
        axisRight.setDrawLabels(false)
        description.text = ""
        setTouchEnabled(true)
        xAxis.position = XAxis.XAxisPosition.BOTTOM

        axisLeft.valueFormatter = AxisValueFormatter(axisLeft.mDecimals)
        xAxis.valueFormatter = AxisValueFormatter(xAxis.mDecimals)
        axisRight.valueFormatter
        // Passing true forces exactly five labels spread evenly across the axis range.
        axisLeft.setLabelCount(5, true)

        axisLeft.setDrawGridLines(false)
        axisLeft.setDrawAxisLine(true)
    }
}
