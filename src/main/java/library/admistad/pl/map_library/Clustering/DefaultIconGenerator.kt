/*
 * Draws a new bitmap on each call: a stroke-coloured disc with a smaller disc in the background
 * colour on top, turned into a marker icon.
 */
package library.admistad.pl.map_library.Clustering

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

/**
 * Draws the marker icons of cluster items: a circle in the colours of [iconStyle].
 */
open class DefaultIconGenerator<T : ClusterItem>(context: Context) {

    var iconStyle: IconStyle = IconStyle.Builder(context).build()

    /**
     * The item is not read, so every item gets the same icon unless a subclass overrides this.
     */
    open fun getClusterItemIcon(clusterItem: T): BitmapDescriptor {
        // The whole icon is drawn from this one reading of iconStyle.
        val style = iconStyle
        val bitmap = Bitmap.createBitmap(style.size, style.size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val center = style.size / 2f
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = style.clusterStrokeColor
        canvas.drawCircle(center, center, center, paint)
        paint.color = style.clusterBackgroundColor
        // With a size of 64 and a strokeWidth of 4, the centre and outer radius are 32 and the
        // inner radius is 28, leaving a 4-pixel ring in the stroke colour.
        canvas.drawCircle(center, center, center - style.strokeWidth, paint)
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }
}
