/*
 * The size comes from walking Glide's photo cache directory on disk. The cached and total counts
 * are sums over the per-kind providers, which are queried one after another.
 */
package pl.norririo.framework.core_treespot_framework.settings.offlineData.photo

import android.content.Context
import com.bumptech.glide.Glide
import java.io.File
import pl.norririo.framework.core_treespot_framework.settings.model.OfflineDataType
import pl.norririo.framework.core_treespot_framework.settings.offlineData.OfflineDataProvider

/**
 * Offline photos of every kind: the counts add up those of [photoProviders], the size is that of
 * Glide's disk cache, where the photos are kept.
 */
class OfflinePhotoDataProvider(
    private val context: Context,
    private val photoProviders: List<PhotoDataProvider>
) : OfflineDataProvider {

    override val offlineDataType: OfflineDataType = OfflineDataType.PHOTOS

    override suspend fun loadSizeInMB(): Float {
        // With no cache directory, the reported size is 0 MB.
        val cacheDirectory = Glide.getPhotoCacheDir(context) ?: return 0f
        // This converts bytes to MB; for example, 5242880 bytes gives 5.0.
        return folderSize(cacheDirectory) / (1024f * 1024f)
    }

    /**
     * This recurses into subdirectories. A directory whose listing comes back null counts as empty
     * instead of failing.
     */
    private fun folderSize(directory: File): Long {
        var length: Long = 0
        for (file in directory.listFiles() ?: emptyArray()) {
            length += if (file.isFile) file.length() else folderSize(file)
        }
        return length
    }

    /**
     * The providers are awaited in list order, and an empty provider list gives 0.
     */
    override suspend fun loadCachedFilesSize(): Int = photoProviders.sumOf { it.loadCachedFilesSize() }

    override suspend fun loadTotalFilesSize(): Int = photoProviders.sumOf { it.loadTotalFilesSize() }
}
