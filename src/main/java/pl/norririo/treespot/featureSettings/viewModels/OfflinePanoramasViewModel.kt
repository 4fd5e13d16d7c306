/*
 * Specializes the shared offline-data view model for OfflineDataType.PANORAMAS and builds a
 * TaskServiceObserver for it from the given TaskEmitter. Unlike the map, it keeps the base's
 * result-to-click handling. Its only addition is deletion, which goes through the base's
 * clearMultimedia with the panorama type.
 */
package pl.norririo.treespot.featureSettings.viewModels

import pl.norririo.framework.core.taskSystem.TaskEmitter
import pl.norririo.framework.core.taskSystem.TaskServiceObserver
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.settings.model.OfflineDataType
import pl.norririo.framework.core_treespot_framework.settings.offlineData.OfflineDataProvider
import pl.norririo.framework.core_treespot_framework.settings.viewModel.offlineData.OfflineDataViewModel
import pl.norririo.framework.core_treespot_framework.tasks.ServiceTaskProvider
import pl.norririo.library.file_manager_library.FileProvider

/**
 * Settings of the offline panoramas: their cached size and count, synchronization and deletion.
 */
class OfflinePanoramasViewModel(
    getOfflineDataProvider: OfflineDataProvider,
    syncPreferences: SynchronizationPreferences,
    serviceTaskProvider: ServiceTaskProvider,
    taskEmitter: TaskEmitter
) : OfflineDataViewModel(
    OfflineDataType.PANORAMAS,
    getOfflineDataProvider,
    syncPreferences,
    serviceTaskProvider,
    TaskServiceObserver(taskEmitter)
) {
    /**
     * Clears via the base's clearMultimedia with PANORAMAS; unlike the photos screen, this method
     * does not switch synchronization off.
     */
    fun onDeletePhotosClicked(fileProvider: FileProvider) {
        clearMultimedia(fileProvider, OfflineDataType.PANORAMAS)
    }
}
