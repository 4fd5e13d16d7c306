/*
 * Supplies single-item map markers for guide items by loading the marker image for the item's
 * category id on the IO dispatcher. Any exception during the load is caught and answered with the
 * bundled POI marker drawable. This includes a null result, which the non-null assertion turns
 * into an exception.
 */
package pl.norririo.treespot.componentMap.cumulative.clusterItem.guide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import kotlinx.coroutines.withContext

import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.treespot.commonMap.mapengine.icon.ItemIconProvider
import pl.norririo.treespot.componentMap.R

class GuideItemIconProvider(val context: Context) : ItemIconProvider<GuideClusterItem>() {
    // Falls back to the default POI marker when the category marker can't be loaded.
    override suspend fun createIcon(clusterItem: GuideClusterItem): Bitmap {
        return try {
            withContext(DispatcherProvider.IO) {
                TreespotApplication.imageManager.loadCategoryMarker(clusterItem.item.categoryId)!!
            }
        } catch (e: Exception) {
            BitmapFactory.decodeResource(context.resources, R.drawable.poi_marker)
        }
    }
}
