/*
 * Renders a round badge bitmap for a map cluster, labelled with its item count rounded down to a
 * fixed bucket. Paints and pixel sizes are built once from the style and context when the provider
 * is constructed. Each getIcon call then picks the bucket, turns it into a label, and draws fill,
 * outline and centred text onto a new ARGB bitmap.
 */
package pl.norririo.treespot.componentMap.cumulative.clusterItem

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.LruCache

import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.dipF
import pl.norririo.library.view_utils_library.sp
import pl.norririo.map_engine.clustering.Cluster

class ClusterIconProvider(val context: Context, val iconStyle: ClusterIconStyle) {

    private val _1_MB_SIZE = 1024 * 1024
    private val cache = LruCache<Int, Bitmap>(_1_MB_SIZE)
    /**
     * Ascending thresholds: a count is labelled with the largest threshold not above it, and every
     * count of 20000 or more shows 20000.
     */
    private val iconBuckets = intArrayOf(10, 20, 50, 75, 100, 150, 200, 250, 300, 350, 400, 450, 500, 1000, 5000, 10000, 20000)
    /**
     * The integer pixel size sets the bitmap dimensions, while the float copies place the circle
     * and set its radius.
     */
    private val size = context.dip(iconStyle.dpSize)
    private val sizeF = context.dipF(iconStyle.dpSize)
    private val halfSize = sizeF / 2f

    private val textPaint = textPaint()
    private val circlePaint = circlePaint()
    private val strokePaint = strokePaint()

    fun getIcon(cluster: Cluster<*>): Bitmap {
        val bucket = getClusterIconBucket(cluster)
        val bucketText = getBucketName(bucket)
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val textWidth = textPaint.measureText(bucketText)
        val textHeight = measureTextHeight(bucketText)

        canvas.drawCircle(halfSize, halfSize, halfSize, circlePaint)
        canvas.drawCircle(halfSize, halfSize, halfSize, strokePaint)
        // Centres the label: x moves left by half the advance width, and the baseline drops by
        // half the glyph bounds height so the text sits around the middle.
        canvas.drawText(bucketText, halfSize - textWidth / 2, halfSize + textHeight / 2f, textPaint)
        return bitmap
    }

    private fun measureTextHeight(bucketText: String): Int {
        val bounds = Rect()
        textPaint.getTextBounds(bucketText, 0, bucketText.length, bounds)
        return bounds.height()
    }

    private fun strokePaint(): Paint {
        return Paint().apply {
            color = iconStyle.strokeColor
            style = Paint.Style.STROKE
            textSize = context.sp(20).toFloat()
            isAntiAlias = true
        }
    }

    private fun circlePaint(): Paint {
        return Paint().apply {
            color = iconStyle.backgroundColor
            style = Paint.Style.FILL
            textSize = context.sp(20).toFloat()
            isAntiAlias = true
        }
    }

    private fun textPaint(): Paint {
        return Paint().apply {
            color = iconStyle.textColor
            strokeWidth = 2f
            textSize = context.sp(15).toFloat()
            // Stroking the glyphs as well as filling them, with width 2, thickens the digits.
            style = Paint.Style.FILL_AND_STROKE
            isAntiAlias = true
        }
    }

    // Sizes up to the first bucket are shown as they are; larger ones are rounded down to a bucket.
    private fun getClusterIconBucket(cluster: Cluster<*>): Int {
        val size = cluster.items.size
        if (size <= iconBuckets[0]) {
            return size
        }
        // Example: 120 items is at least 20, 50, 75 and 100 but below 150, so it returns 100;
        // 25000 is never below a next threshold and falls through to 20000.
        for (i in 0 until iconBuckets.size - 1) {
            if (size < iconBuckets[i + 1]) {
                return iconBuckets[i]
            }
        }
        return iconBuckets[iconBuckets.size - 1]
    }

    private fun getBucketName(bucket: Int): String {
        val iconFirst = iconBuckets.first()
        // Counts below 10 arrive unchanged and all share the "<10" label, while 10 itself prints
        // as "10".
        return if (bucket < iconFirst) "<$iconFirst" else "$bucket"
    }
}
