/*
 * Supplies cached marker icons for Pois. Clusters get a white background and stroke with black
 * text. A single item gets its category marker from the app's image manager, and its cache key is
 * the item's raw id.
 */
package pl.norririo.treespot.commonMap.poi

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import com.bumptech.glide.load.engine.GlideException
import library.admistad.pl.map_library.Clustering.DefaultCachedIconGenerator
import library.admistad.pl.map_library.Clustering.IconStyle
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication

class PoiIconGenerator(context: Context) : DefaultCachedIconGenerator<Poi>(context) {

    init {
        val spannableSimpleBuilder = IconStyle.Builder(context)
          .setClusterBackgroundColor(Color.WHITE)
          .setClusterStrokeColor(Color.WHITE)
          .setClusterTextColor(Color.BLACK)
          .build()

        iconStyle = spannableSimpleBuilder
    }

    override fun getCachedClusterItemIcon(clusterItem: Poi): Bitmap? {


        // A Glide load failure gives null instead of passing the exception on to the caller.
        return try {
            TreespotApplication.imageManager.loadCategoryMarker(clusterItem.categoryId)

        } catch(e: GlideException) {
            null
        }
    }

    override fun getClusterItemKey(clusterItem: Poi): Int {

        return clusterItem.id.rawValue
    }
}
