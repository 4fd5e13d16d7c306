package pl.norririo.framework.guide.settings.offlineDataProviders.photo

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import java.util.concurrent.ExecutionException
import kotlinx.coroutines.withContext
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.settings.OfflinePhotoLogger
import pl.norririo.framework.core_treespot_framework.settings.offlineData.photo.PhotoDataProvider
import pl.norririo.framework.guide.entities.ItemCategory
import pl.norririo.framework.guide.repository.CategoryRepository
import pl.norririo.framework.treespot_database.sqlBuilder.CategorySqlBuilder
import pl.norririo.treespot.coretreespotbridge.multimedia.UrlProvider

/**
 * Counts the category markers of the categories that have one, as TreespotPhotosDataProvider does for
 * item photos.
 */
class CategoryMarkersDataProvider(private val context: Context) : PhotoDataProvider {

    private fun getCategoryList(): List<ItemCategory> =
        CategoryRepository()
            .simpleGetAndConvertItems(CategorySqlBuilder().withMarker().buildSql(false))
            .filter { it.marker }

    // Counts the category markers that Glide can already serve from its cache.
    override suspend fun loadCachedFilesSize(): Int = withContext(DispatcherProvider.IO) {
        val requestManager = Glide.with(context)
        val requestOptions = RequestOptions().onlyRetrieveFromCache(true)
        getCategoryList().count {
            val url = UrlProvider.getCategoryMarkerUrl(it.id, TreespotApplication.settings.defaultMarkerIconSize)
            try {
                requestManager
                    .asFile()
                    .load(url)
                    .apply(requestOptions)
                    .submit(0, 0)
                    .get()
                OfflinePhotoLogger.logSuccessLoading(url, "category marker")
                true
            } catch (e: ExecutionException) {
                OfflinePhotoLogger.logFailLoading(url, "category marker")
                false
            }
        }
    }

    override suspend fun loadTotalFilesSize() = getCategoryList().size
}
