package pl.norririo.mapbox_engine.touchMargin

import android.graphics.PointF
import android.graphics.RectF

/**
 * Screen square around a touch point, margin pixels to each side; a margin of 0 is the point
 * itself.
 */
class TouchMarginRect(point: PointF, margin: Int) : RectF(
    point.x - margin,
    point.y - margin,
    point.x + margin,
    point.y + margin
)
