/*
 * Specializes the shared offline-data view model for OfflineDataType.PHOTOS, with a
 * TaskServiceObserver over the given TaskEmitter. Deletion differs from the other kinds: it uses
 * no FileProvider and no clearMultimedia. Instead it clears Glide's whole disk cache on the IO
 * dispatcher and then turns photo synchronization off.
 */
package pl.norririo.treespot.featureSettings.viewModels

import android.content.Context
import com.bumptech.glide.Glide
import kotlinx.coroutines.launch
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.core.taskSystem.TaskEmitter
import pl.norririo.framework.core.taskSystem.TaskServiceObserver
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.settings.model.OfflineDataType
import pl.norririo.framework.core_treespot_framework.settings.offlineData.OfflineDataProvider
import pl.norririo.framework.core_treespot_framework.settings.viewModel.offlineData.OfflineDataViewModel
import pl.norririo.framework.core_treespot_framework.tasks.ServiceTaskProvider

/**
 * Settings of the offline photos: their cached size and count, synchronization and deletion.
 */
class OfflinePhotosViewModel(
    getOfflineDataProvider: OfflineDataProvider,
    syncPreferences: SynchronizationPreferences,
    serviceTaskProvider: ServiceTaskProvider,
    taskEmitter: TaskEmitter
) : OfflineDataViewModel(
    OfflineDataType.PHOTOS,
    getOfflineDataProvider,
    syncPreferences,
    serviceTaskProvider,
    TaskServiceObserver(taskEmitter)
) {
    /**
     * Photos live in Glide's disk cache, so Glide clears them; synchronization is switched off
     * after, so the reload reports the emptied cache.
     */
    fun onDeletePhotosClicked(context: Context) {
        // Glide's clearDiskCache must run off the main thread, so it runs on
        // DispatcherProvider.IO.
        launch(DispatcherProvider.IO) {
            Glide.get(context).clearDiskCache()
            // Runs only after clearDiskCache returns; if clearing throws, synchronization stays
            // on.
            turnOffSynchronization(OfflineDataType.PHOTOS)
        }
    }
}
