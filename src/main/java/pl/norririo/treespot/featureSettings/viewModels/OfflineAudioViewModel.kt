package pl.norririo.treespot.featureSettings.viewModels

import pl.norririo.framework.core.taskSystem.TaskEmitter
import pl.norririo.framework.core.taskSystem.TaskServiceObserver
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.settings.model.OfflineDataType
import pl.norririo.framework.core_treespot_framework.settings.offlineData.OfflineDataProvider
import pl.norririo.framework.core_treespot_framework.settings.viewModel.offlineData.OfflineDataViewModel
import pl.norririo.framework.core_treespot_framework.tasks.ServiceTaskProvider

/**
 * Settings of the offline audio guide files.
 */
class OfflineAudioViewModel(
    getOfflineDataProvider: OfflineDataProvider,
    syncPreferences: SynchronizationPreferences,
    serviceTaskProvider: ServiceTaskProvider,
    taskEmitter: TaskEmitter
) : OfflineDataViewModel(
    OfflineDataType.AUDIO_GUIDE_MULTIMEDIA,
    getOfflineDataProvider,
    syncPreferences,
    serviceTaskProvider,
    TaskServiceObserver(taskEmitter)
)
