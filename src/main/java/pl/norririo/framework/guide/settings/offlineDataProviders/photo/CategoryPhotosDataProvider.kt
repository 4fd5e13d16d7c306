/*
 * Holds the logic shared by the category icon and marker providers. Subclasses pass the query, a
 * predicate for categories that have the picture, and a URL built from a category id. Both counts
 * run the query through a new CategoryRepository and keep only the categories the predicate
 * accepts.
 */
package pl.norririo.framework.guide.settings.offlineDataProviders.photo

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import java.util.concurrent.ExecutionException
import kotlinx.coroutines.withContext
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.core_treespot_framework.settings.OfflinePhotoLogger
import pl.norririo.framework.core_treespot_framework.settings.offlineData.photo.PhotoDataProvider
import pl.norririo.framework.guide.entities.ItemCategory
import pl.norririo.framework.guide.repository.CategoryRepository
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql

/**
 * Counts the category photos of one kind (icons, markers) of the categories that have one, as
 * TreespotPhotosDataProvider does for item photos.
 */
abstract class CategoryPhotosDataProvider(
    private val context: Context,
    private val kind: String,
    private val sql: () -> RawSql,
    private val hasPhoto: (ItemCategory) -> Boolean,
    private val url: (Int) -> String,
) : PhotoDataProvider {

    /**
     * The sql lambda builds a new query on every call.
     */
    private fun getCategoryList(): List<ItemCategory> =
        CategoryRepository()
            .simpleGetAndConvertItems(sql())
            .filter(hasPhoto)

    // Counts the category photos that Glide can already serve from its cache.
    override suspend fun loadCachedFilesSize(): Int = withContext(DispatcherProvider.IO) {
        val requestManager = Glide.with(context)
        // onlyRetrieveFromCache makes Glide fail instead of downloading, so a successful get means
        // the file is already in its cache.
        val requestOptions = RequestOptions().onlyRetrieveFromCache(true)
        getCategoryList().count {
            val url = url(it.id)
            // get() blocks until Glide finishes, which is why the whole count runs on the IO
            // dispatcher.
            try {
                requestManager
                    .asFile()
                    .load(url)
                    .apply(requestOptions)
                    .submit(0, 0)
                    .get()
                OfflinePhotoLogger.logSuccessLoading(url, kind)
                true
            } catch (e: ExecutionException) {
                OfflinePhotoLogger.logFailLoading(url, kind)
                false
            }
        }
    }

    /**
     * Counts every category that has the picture, cached or not. This query runs on the caller's
     * dispatcher.
     */
    override suspend fun loadTotalFilesSize() = getCategoryList().size
}
