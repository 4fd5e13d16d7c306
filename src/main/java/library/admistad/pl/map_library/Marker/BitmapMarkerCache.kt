/*
 * Keeps marker bitmaps in a least-recently-used cache keyed by Int; once the total size passes the
 * limit, the least recently used bitmaps are evicted.
 */
package library.admistad.pl.map_library.Marker

import android.graphics.Bitmap
import android.util.LruCache

/**
 * Memory cache of marker bitmaps by key; [cacheSize] is in kilobytes, an eighth of the heap by
 * default.
 */
class BitmapMarkerCache(cacheSize: Int = (Runtime.getRuntime().maxMemory() / 1024 / 8).toInt()) {

    private val memoryCache = object : LruCache<Int, Bitmap>(cacheSize) {
        // Measured in kilobytes to match the limit's unit; a bitmap under 1 KB counts as 0.
        override fun sizeOf(key: Int, bitmap: Bitmap) = bitmap.byteCount / 1024
    }

    fun getCategoryMarker(key: Int): Bitmap? = memoryCache.get(key)

    fun addBitmapToMemoryCache(key: Int, bitmap: Bitmap) {
        memoryCache.put(key, bitmap)
    }
}
