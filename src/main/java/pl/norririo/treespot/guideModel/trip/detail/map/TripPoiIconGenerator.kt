/*
 * Draws each trip place marker by hand in place of the default cluster item icon. It takes size
 * and colors from the library's icon style and labels the marker from the place's index.
 */
package pl.norririo.treespot.guideModel.trip.detail.map

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import library.admistad.pl.map_library.Clustering.DefaultIconGenerator

/**
 * Marks each place of the trip with a circle showing its number along the trip, counted from 1.
 */
class TripPoiIconGenerator(context: Context) : DefaultIconGenerator<IndexedPoi>(context) {

    override fun getClusterItemIcon(clusterItem: IndexedPoi): BitmapDescriptor {
        val style = iconStyle
        // The bitmap is square, with the style's size as its side; for size 48 the center below is
        // 24.
        val bitmap = Bitmap.createBitmap(style.size, style.size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val center = style.size / 2f
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = style.clusterStrokeColor
        // The full circle in the stroke color is painted first and the smaller background circle
        // over it, leaving a ring strokeWidth wide. For radius 24 and strokeWidth 3, the inner
        // circle has radius 21.
        canvas.drawCircle(center, center, center, paint)
        paint.color = style.clusterBackgroundColor
        canvas.drawCircle(center, center, center - style.strokeWidth, paint)
        paint.color = style.clusterTextColor
        paint.textAlign = Paint.Align.CENTER
        // Text height is half the icon side.
        paint.textSize = center
        // Ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // and centers the digits vertically. Index 0 shows as 1.
        canvas.drawText((clusterItem.index + 1).toString(), center, center - (paint.descent() + paint.ascent()) / 2, paint)
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }
}
