/*
 * Serves map tiles 256 pixels square by x, y and zoom. For each request, getTile projects every
 * segment's points with Web Mercator into that tile's pixel space and strokes the resulting path
 * once per style. Styles are generated once at construction, so changing the stylist later has no
 * effect on an existing provider.
 */
package pl.norririo.framework.core_treespot_framework.router.tile

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import com.google.android.gms.maps.model.Tile
import com.google.android.gms.maps.model.TileProvider
import java.io.ByteArrayOutputStream
import kotlin.math.PI
import kotlin.math.ln
import kotlin.math.sin
import pl.norririo.framework.core_treespot_framework.router.style.RouterStylist
import pl.norririo.treespot.coretreespotbridge.map.MapSegment

/**
 * Draws [segments] onto map tiles, each segment with the styles [stylist] gives it (or the
 * stylist's default style), so a whole route network shows as one tile overlay.
 */
class RouterTileProvider(
    private val segments: List<MapSegment>,
    private val stylist: RouterStylist
) : TileProvider {

    /**
     * This map is keyed by segment id, and a segment missing from it is drawn with the stylist's
     * default style.
     */
    private val styles = stylist.generateSegmentStyles(segments)

    override fun getTile(x: Int, y: Int, zoom: Int): Tile {
        val bitmap = Bitmap.createBitmap(TILE_SIZE, TILE_SIZE, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // This is the world width in pixels at this zoom; at zoom 3 it is 256 * 8 = 2048.
        val worldSize = TILE_SIZE.toDouble() * (1 shl zoom)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
        }

        // A segment with no points is skipped, so no empty path is drawn.
        segments.forEach { segment ->
            if (segment.points.isEmpty()) return@forEach
            val path = Path()
            // Longitude maps linearly to world x, and the tile offset x * 256 is subtracted. At
            // zoom 1, longitude 0 gives 0.5 * 512 - 256 = 0, the left edge of tile x = 1. Points
            // outside this tile fall off the bitmap and are clipped.
            segment.points.forEachIndexed { index, point ->
                val pixelX = ((point.longitude + 180.0) / 360.0 * worldSize - x * TILE_SIZE).toFloat()
                val sinLatitude = sin(point.latitude * PI / 180.0)
                // This is the Mercator y: latitude 0 gives sin 0, and ln(1) = 0, so y is half the
                // world height, minus y * 256.
                val pixelY = ((0.5 - ln((1 + sinLatitude) / (1 - sinLatitude)) / (4 * PI)) * worldSize - y * TILE_SIZE).toFloat()
                if (index == 0) path.moveTo(pixelX, pixelY) else path.lineTo(pixelX, pixelY)
            }
            (styles[segment.id] ?: listOf(stylist.defaultStyle)).forEach { segmentStyle ->
                paint.color = segmentStyle.color.firstColor
                paint.strokeWidth = segmentStyle.width
                // The same path is stroked once per style, in list order, so later styles paint
                // over earlier ones. Only firstColor of each style is used.
                canvas.drawPath(path, paint)
            }
        }

        val stream = ByteArrayOutputStream()
        // PNG ignores the quality value. The bitmap is recycled once its bytes are in the stream.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
        bitmap.recycle()
        return Tile(TILE_SIZE, TILE_SIZE, stream.toByteArray())
    }

    private companion object {
        const val TILE_SIZE = 256
    }
}
