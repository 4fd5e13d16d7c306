/*
 * OfflinePhotoDataProvider adds these counts across all kinds to give the photo totals shown in
 * settings.
 */
package pl.norririo.framework.core_treespot_framework.settings.offlineData.photo

/**
 * Counts of one kind of photo: how many there are and how many are already cached offline.
 */
interface PhotoDataProvider {
    suspend fun loadCachedFilesSize(): Int

    suspend fun loadTotalFilesSize(): Int
}
