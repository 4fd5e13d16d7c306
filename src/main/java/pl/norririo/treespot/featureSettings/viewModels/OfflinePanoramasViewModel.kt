package pl.norririo.treespot.featureSettings.viewModels

import pl.norririo.framework.core.taskSystem.TaskEmitter
import pl.norririo.framework.core.taskSystem.TaskServiceObserver
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.settings.model.OfflineDataType
import pl.norririo.framework.core_treespot_framework.settings.offlineData.OfflineDataProvider
import pl.norririo.framework.core_treespot_framework.settings.viewModel.offlineData.OfflineDataResult
import pl.norririo.framework.core_treespot_framework.settings.viewModel.offlineData.OfflineDataViewModel
import pl.norririo.framework.core_treespot_framework.tasks.ServiceTaskProvider
import pl.norririo.library.file_manager_library.FileProvider
import pl.norririo.library.mvvm.architecture.lce.Lce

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
     * Follows the latest result: synchronized data is switched off, data not synchronized (or a
     * failed load) is synchronized; nothing happens while loading.
     */
    private var onSynchronizeClicked: (() -> Unit)? = null

    override fun mapResultToClickLambda(result: Lce<OfflineDataResult>) {
        onSynchronizeClicked = when (result) {
            is Lce.Loading -> null
            is Lce.Content -> when (result.content) {
                is OfflineDataResult.Synchronized -> {
                    { turnOffSynchronization(OfflineDataType.PANORAMAS) }
                }
                is OfflineDataResult.NotSynchronized -> {
                    { synchronizeDataType(OfflineDataType.PANORAMAS) }
                }
            }
            is Lce.Error -> {
                { synchronizeDataType(OfflineDataType.PANORAMAS) }
            }
        }
    }

    fun onSynchronizeClicked() {
        onSynchronizeClicked?.invoke()
    }

    fun onDeletePhotosClicked(fileProvider: FileProvider) {
        clearMultimedia(fileProvider, OfflineDataType.PANORAMAS)
    }
}
