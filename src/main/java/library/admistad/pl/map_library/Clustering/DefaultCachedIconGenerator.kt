/*
 * Resolves a cluster item's marker icon in this order: the bitmap cache under the subclass's
 * integer key, then the subclass's own bitmap, then the parent generator's default icon.
 */
package library.admistad.pl.map_library.Clustering

import android.content.Context
import android.graphics.Bitmap

import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

import library.admistad.pl.map_library.Marker.BitmapMarkerCache

abstract class DefaultCachedIconGenerator<T : ClusterItem>(
        context: Context,
        private val cache: BitmapMarkerCache = BitmapMarkerCache()) : DefaultIconGenerator<T>(context) {


    /**
     * Called both to look up and to store, so it must give the same key for the same item.
     */
    abstract fun getClusterItemKey(clusterItem: T): Int
    abstract fun getCachedClusterItemIcon(clusterItem: T): Bitmap?

    override fun getClusterItemIcon(clusterItem: T): BitmapDescriptor {
        cache.getCategoryMarker(getClusterItemKey(clusterItem))?.let {
            return BitmapDescriptorFactory.fromBitmap(it)
        }

        getCachedClusterItemIcon(clusterItem)?.let {
            // Stored here so the next call for this key stops at the cache step.
            cache.addBitmapToMemoryCache(getClusterItemKey(clusterItem), it)
            return BitmapDescriptorFactory.fromBitmap(it)
        }

        return super.getClusterItemIcon(clusterItem)
    }
}
