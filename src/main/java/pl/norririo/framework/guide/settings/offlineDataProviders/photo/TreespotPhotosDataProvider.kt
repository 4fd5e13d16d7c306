/*
 * Counts the IMAGE multimedia items in the database and how many of their pictures Glide can
 * already serve from its cache, for offline-data settings. getPhotoList runs a fresh query on
 * every call, so both counts reflect the database at call time. loadCachedFilesSize checks every
 * picture URL against the cache in parallel batches and logs each hit or miss through
 * OfflinePhotoLogger.
 */
package pl.norririo.framework.guide.settings.offlineDataProviders.photo

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import java.util.concurrent.ExecutionException
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.core_database.types.MultimediaType
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.entities.Multimedia
import pl.norririo.framework.core_treespot_framework.settings.OfflinePhotoLogger
import pl.norririo.framework.core_treespot_framework.settings.offlineData.photo.PhotoDataProvider
import pl.norririo.framework.guide.repository.multimediaRepository.MultimediaRepository
import pl.norririo.framework.treespot_database.sqlBuilder.MultimediaSqlBuilder
import pl.norririo.treespot.coretreespotbridge.multimedia.UrlProvider

class TreespotPhotosDataProvider(private val context: Context) : PhotoDataProvider {

    /**
     * Reads all rows produced by MultimediaSqlBuilder, then filters in memory, keeping only items
     * whose type is IMAGE.
     */
    private fun getPhotoList(): List<Multimedia> =
        MultimediaRepository()
            .simpleGetAndConvertItems(MultimediaSqlBuilder().withType().buildSql(false))
            .filter { it.type == MultimediaType.IMAGE }

    // Counts the photos that Glide can already serve from its cache.
    override suspend fun loadCachedFilesSize(): Int = coroutineScope {
        val requestManager = Glide.with(context)
        // With onlyRetrieveFromCache set, Glide reports a miss as a failure instead of
        // downloading, so the count measures the cache only.
        val requestOptions = RequestOptions().onlyRetrieveFromCache(true)
        // Example: 250 photos give chunks of 100, 100 and 50, each checked in its own async job.
        // The results are awaited in chunk order, flattened into 250 booleans, and the true values
        // are counted.
        val result = getPhotoList()
            .chunked(100)
            .map {
                // get() below blocks its thread until Glide finishes, which is why each chunk runs
                // on the IO dispatcher.
                async(DispatcherProvider.IO) {
                    it.map {
                        // The URL depends on the current settings.photoSize, so a file cached at
                        // another size counts as missing.
                        val photoUrl = UrlProvider.getItemPictureUrl(
                            it.id,
                            TreespotApplication.settings.photoSize
                        )
                        try {
                            requestManager
                                .asFile()
                                .load(photoUrl)
                                .apply(requestOptions)
                                .submit(0, 0)
                                .get()
                            OfflinePhotoLogger.logSuccessLoading(photoUrl, "normal photo")
                            true
                        } catch (e: ExecutionException) {
                            OfflinePhotoLogger.logFailLoading(photoUrl, "normal photo")
                            false
                        }
                    }
                }
            }
            .flatMap { it.await() }
            .filter { it }
            .size
        result
    }

    override suspend fun loadTotalFilesSize() = getPhotoList().size
}
