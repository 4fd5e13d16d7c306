/*
 * There is one implementation per data type. All loads are suspend functions and must be called
 * from a coroutine.
 */
package pl.norririo.framework.core_treespot_framework.settings.offlineData

import pl.norririo.framework.core_treespot_framework.settings.model.OfflineDataType

/**
 * Sizes of the offline data of one [OfflineDataType], as shown in settings.
 */
interface OfflineDataProvider {
    val offlineDataType: OfflineDataType

    suspend fun loadSizeInMB(): Float

    suspend fun loadCachedFilesSize(): Int

    suspend fun loadTotalFilesSize(): Int
}
