/*
 * Inflates a chart layout and plots altitude against cumulative route distance in a RouteChart,
 * then places a user marker over the plotted area. draw stores the points and builds
 * ElevationInterval values, and renderElevationChart turns them into chart entries. Those entries
 * either refresh the existing first data set or create a new one. renderUserPosition searches the
 * points kept by the last draw call, so before any draw the marker stays hidden.
 */
package pl.norririo.treespot.componentMap.cumulativeMapEngine.graph

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.constraintlayout.widget.Guideline

import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet

import kotlin.math.abs

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.units.distance.kilometers
import pl.norririo.library.units.distance.meters
import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.layoutInflater
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.loadColorAttr
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.componentMap.R

class ElevationChartView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Route points from the last draw call; renderUserPosition matches positions against this
     * list.
     */
    private var points: List<LatLngAlt> = emptyList()

    init {
        context.layoutInflater.inflate(R.layout.layout_chart_view, this, true)
    }

    fun renderUserPosition(position: LatLngAlt?) {
        if(position == null) {
            findViewById<ImageView>(R.id.chart_user_marker).hideView()
            findViewById<View>(R.id.chart_user_line).hideView()
        } else {
            // Null when points is empty, which makes the index -1 and hides the marker.
            val nearestPoint = points.minByOrNull { it.distanceToPoint(position) }
            // indexOf returns the first equal point, so duplicate points map to the earliest
            // index.
            val nearestPointIndex = nearestPoint?.let { points.indexOf(it) } ?: -1

            // The marker appears only when the user is within 100 meters of some route point;
            // otherwise both views are hidden.
            if(nearestPointIndex != -1 && points[nearestPointIndex].distanceToPoint(position) < 100.meters) {
                findViewById<ImageView>(R.id.chart_user_marker).showView()
                findViewById<View>(R.id.chart_user_line).showView()
                // Index fraction of the point count, e.g. index 25 of 100 points gives 0.25.
                val positionPercent = nearestPointIndex.toDouble() / points.size
                val currentChartView = findViewById<RouteChart>(R.id.height_chart)

                // Offsets of the plotted area inside the chart view
                val chartPlacementGuidelineChartXPosition = context.dip(28)
                val chartPlacementGuidelineChartXEndPosition = context.dip(56)
                val chartXAxisValuesStartPosition = context.dip(15)

                // Width left after the offsets, e.g. a 500 px chart with offsets of 28, 56 and 15
                // px gives 500 + 28 - 56 - 15 = 457 px.
                val chartWidth = currentChartView.width + chartPlacementGuidelineChartXPosition - chartPlacementGuidelineChartXEndPosition - chartXAxisValuesStartPosition
                // Continuing the example, the guideline begins at 56 + (457 * 0.25).toInt() = 56 +
                // 114 = 170 px.
                findViewById<Guideline>(R.id.content_start_guideline).setGuidelineBegin(chartPlacementGuidelineChartXEndPosition + (chartWidth * positionPercent).toInt())

            } else {
                findViewById<ImageView>(R.id.chart_user_marker).hideView()
                findViewById<View>(R.id.chart_user_line).hideView()
            }
        }
    }

    fun draw(points: List<LatLngAlt>) {
        this.points = points
        val elevations = mutableListOf<ElevationInterval>()
        // Starts at zero, so the first point is plotted at distance 0 km.
        var totalDistance = 0.0.kilometers
        points.forEachIndexed { index, point ->
            if (index > 0) {
                val prevPoint = points[index - 1]
                // Adds the segment from the previous point, e.g. segments of 0.5 km and 1.2 km
                // give distances 0, 0.5 and 1.7 km.
                totalDistance += prevPoint.distanceToPoint(point)
            }
            elevations.add(ElevationInterval(point.altitude, totalDistance))
        }

        renderElevationChart(elevations)
    }

    private fun renderElevationChart(elevationList: List<ElevationInterval>) {
        val entries = elevationList.map {
            Entry(
                it.totalDistance.inKilometers.toFloat(),
                it.elevation.toFloat()
            )
        }
        // An empty list yields 0.0 for both the minimum and the maximum.
        val minimum = elevationList.map { it.elevation }.minOrNull() ?: 0.0
        val maximum = elevationList.map { it.elevation }.maxOrNull() ?: 0.0

        // Keeps a span of at least 100 above the minimum, e.g. min 200 and max 250 give 300, so
        // the axis maximum becomes 375.
        val actualMax = if (abs(maximum - minimum) > 100) maximum else minimum + 100

        findViewById<RouteChart>(R.id.height_chart).axisLeft.axisMaximum = (actualMax * 1.25).toFloat()

        // Reuses the existing data set when one exists, and builds new LineData only on the first
        // render.
        if (findViewById<RouteChart>(R.id.height_chart).data != null &&
            findViewById<RouteChart>(R.id.height_chart).data.dataSetCount > 0
        ) {
            loadChartInfo(findViewById(R.id.height_chart), entries)
        } else {
            createChartData(findViewById(R.id.height_chart), "Height", entries)
        }


    }

    /**
     * Wraps the entries in a single line data set with no value labels, icons or circles, coloured
     * with the theme's primary colour.
     */
    private fun createChartData(chart: LineChart, labelName: String, values: List<Entry>) {

        LineDataSet(values, labelName).apply {
            lineWidth = 3f
            setDrawValues(false)
            setDrawIcons(false)
            setDrawCircles(false)
            color = context.loadColorAttr(R.attr.colorPrimary)
            val dataSet: ILineDataSet = this
            chart.data = LineData(dataSet)
            chart.invalidate()
        }
    }

    private fun loadChartInfo(chart: LineChart, values: List<Entry>) {
        // The cast relies on the first data set being a LineDataSet, as createChartData creates
        // it.
        with((chart.data.getDataSetByIndex(0) as LineDataSet)) {
            setValues(values)
            notifyDataSetChanged()
        }
        // Notifies the data and then the chart so bounds are recomputed before the redraw.
        chart.data.notifyDataChanged()
        chart.notifyDataSetChanged()
        chart.invalidate()
    }
}
