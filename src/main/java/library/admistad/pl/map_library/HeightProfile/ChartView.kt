/*
 * Draws a polyline of chart points scaled to fill the view and turns touches into a selection
 * between two neighbouring points. setChartData stores the points and clears the selection. onDraw
 * maps each point through toScreenX and toScreenY. onTouchEvent maps the finger back through
 * toChartX, keeps the spot in selectedX for the red vertical line, and reports the interpolation
 * weights through onPointSelected. The min and max helpers are recomputed from points on every
 * call, so they always match the current data.
 */
package library.admistad.pl.map_library.HeightProfile

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * Line chart of points given in chart units (x growing along the list), scaled to the view. A
 * touch selects the spot under the finger and reports the two points around it with their weights
 * through [onPointSelected].
 */
abstract class ChartView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private var points: Array<PointF> = emptyArray()
    /**
     * Kept in chart units, not pixels, so the line stays on the same data spot if the view is
     * resized; null draws no selection line.
     */
    private var selectedX: Float? = null

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLUE
        style = Paint.Style.STROKE
        strokeWidth = 4f
    }
    private val selectionPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.RED
        strokeWidth = 2f
    }

    /**
     * @param indexA index of the point before the selected spot
     * @param indexB index of the point after it
     * @param weightA share of point A in the spot, 1 at A
     * @param weightB share of point B, weightA + weightB = 1
     * @param distanceClicked x of the spot in chart units
     */
    abstract fun onPointSelected(indexA: Int, indexB: Int, weightA: Float, weightB: Float, distanceClicked: Float)

    /**
     * The old selection is cleared because its x belongs to the previous data.
     */
    open fun setChartData(points: Array<PointF>) {
        this.points = points
        selectedX = null
        invalidate()
    }

    /**
     * minOf and maxOf throw on an empty array, so every caller first makes sure points is not
     * empty.
     */
    private val minX get() = points.minOf { it.x }
    private val maxX get() = points.maxOf { it.x }
    private val minY get() = points.minOf { it.y }
    private val maxY get() = points.maxOf { it.y }

    /**
     * Linear map of minX..maxX onto 0..width, e.g. minX 0, maxX 100 and width 500 put x 20 at 100;
     * when all x are equal, everything sits at the left edge.
     */
    private fun toScreenX(x: Float) = if (maxX == minX) 0f else (x - minX) / (maxX - minX) * width
    /**
     * Flipped because screen y grows downward, so minY lands at the bottom; equal y values are
     * drawn as a flat line in the middle.
     */
    private fun toScreenY(y: Float) = if (maxY == minY) height / 2f else height - (y - minY) / (maxY - minY) * height
    /**
     * Inverse of toScreenX; when all x are equal it gives minX.
     */
    private fun toChartX(screenX: Float) = minX + screenX / width * (maxX - minX)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (points.isEmpty()) return
        val path = Path()
        points.forEachIndexed { index, point ->
            if (index == 0) path.moveTo(toScreenX(point.x), toScreenY(point.y))
            else path.lineTo(toScreenX(point.x), toScreenY(point.y))
        }
        canvas.drawPath(path, linePaint)
        selectedX?.let {
            val x = toScreenX(it)
            canvas.drawLine(x, 0f, x, height.toFloat(), selectionPaint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Interpolation needs two points and toChartX divides by width; returning false leaves the
        // touch to other views.
        if (points.size < 2 || width == 0) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                // Clamping keeps the spot inside the data range even when the finger slides past
                // the view's edges.
                val x = toChartX(event.x.coerceIn(0f, width.toFloat()))
                selectedX = x
                invalidate()
                // First point at or past the spot; a result of 0 (spot on the first point) becomes
                // 1, so indexA is 0 rather than negative.
                val indexB = points.indexOfFirst { it.x >= x }.let { if (it <= 0) 1 else it }
                val indexA = indexB - 1
                val span = points[indexB].x - points[indexA].x
                // Share of the way from A to B, e.g. points at x 10 and 20 and a spot at 15 give
                // weightB 0.5; two points with the same x give weightB 0, all on A.
                val weightB = if (span == 0f) 0f else (x - points[indexA].x) / span
                onPointSelected(indexA, indexB, 1f - weightB, weightB, x)
            }
        }
        // Every event is consumed, including ACTION_DOWN, which the view must claim to receive the
        // MOVE events that follow.
        return true
    }
}
