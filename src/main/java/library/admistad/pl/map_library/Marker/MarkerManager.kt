/*
 * Marked deprecated; turns a numeric id into a map marker icon. getMarker tries the bitmap cache
 * first, then the caller's loader. If both give null, it falls back to the drawable
 * defaultMarkerId, scaled to defaultMarkerWidth by defaultMarkerHeight.
 */
package library.admistad.pl.map_library.Marker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable

import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

@Deprecated("Use PoiCreator")
open class MarkerManager @JvmOverloads constructor(
    protected val context: Context,
    private val defaultMarkerId: Int,
    cacheSize: Int = (Runtime.getRuntime().maxMemory() / 1024).toInt()
) {

    /**
     * cacheSize defaults to the heap limit in kilobytes; for example, a 256 MB maxMemory gives
     * 262144.
     */
    private val cache = BitmapMarkerCache(cacheSize)

    var defaultMarkerHeight = 100
    var defaultMarkerWidth = 100

    /**
     * The getter rebuilds the icon on every access, so width or height changes apply to the next
     * fallback.
     */
    private val defaultMarker: BitmapDescriptor
        get() = getSmallMarker(defaultMarkerId)

    fun getMarker(id: Long, loader: () -> Bitmap?): BitmapDescriptor {
        val bitmap: Bitmap? = cache.getCategoryMarker(id.toInt())

        // The loader runs only on a cache miss, and its bitmap is not stored in the cache here.
        return (bitmap ?: loader())?.let { BitmapDescriptorFactory.fromBitmap(it) } ?: defaultMarker
    }

    private fun getSmallMarker(resourceId: Int): BitmapDescriptor {
        // The cast throws ClassCastException if the resource is not a BitmapDrawable.
        val bitmapDraw = context.resources.getDrawable(resourceId) as BitmapDrawable
        return BitmapDescriptorFactory.fromBitmap(
            Bitmap.createScaledBitmap(
                bitmapDraw.bitmap,
                defaultMarkerWidth,
                defaultMarkerHeight,
                false
            )
        )
    }

}
