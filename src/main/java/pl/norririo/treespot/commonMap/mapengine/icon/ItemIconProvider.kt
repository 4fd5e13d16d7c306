/*
 * Produces bitmaps for cluster items and memoizes them in an LRU cache keyed by each item's
 * uniqueIconKey. On a miss, the subclass's createIcon builds the bitmap and it is stored, so items
 * sharing a key reuse one bitmap.
 */
package pl.norririo.treespot.commonMap.mapengine.icon

import android.graphics.Bitmap
import android.util.LruCache
import pl.norririo.map_engine.clustering.ClusterItem

abstract class ItemIconProvider<Item : ClusterItem> {

    protected val _1_MB_SIZE = 1024 * 1024
    private val cache: LruCache<String, Bitmap> by lazy {
        // LruCache's default sizeOf counts each entry as 1, so this limit is measured in entries.
        LruCache<String, Bitmap>(_1_MB_SIZE)
    }

    protected abstract suspend fun createIcon(clusterItem: Item): Bitmap

    suspend fun getIcon(clusterItem: Item): Bitmap {
        val uniqueIconKey = clusterItem.uniqueIconKey
        // A null key bypasses the cache, so these icons are rebuilt on every call.
        return if (uniqueIconKey != null) {
            getCachedIcon(key = uniqueIconKey, clusterItem = clusterItem)
        } else {
            createIcon(clusterItem)
        }
    }

    private suspend fun getCachedIcon(key: String, clusterItem: Item): Bitmap {
        val iconFromCache = cache.get(key)
        return iconFromCache ?: createAndPutToCache(clusterItem, key)
    }

    private suspend fun createAndPutToCache(clusterItem: Item, key: String): Bitmap {
        val icon = createIcon(clusterItem)
        cache.put(key, icon)
        return icon
    }
}
