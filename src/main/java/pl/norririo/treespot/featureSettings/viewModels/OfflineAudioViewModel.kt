package pl.norririo.treespot.featureSettings.viewModels

import pl.norririo.framework.core.taskSystem.TaskEmitter
import pl.norririo.framework.core.taskSystem.TaskServiceObserver
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.settings.model.OfflineDataType
import pl.norririo.framework.core_treespot_framework.settings.offlineData.OfflineDataProvider
import pl.norririo.framework.core_treespot_framework.settings.viewModel.offlineData.OfflineDataResult
import pl.norririo.framework.core_treespot_framework.settings.viewModel.offlineData.OfflineDataViewModel
import pl.norririo.framework.core_treespot_framework.tasks.ServiceTaskProvider
import pl.norririo.library.mvvm.architecture.lce.Lce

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
                    { turnOffSynchronization(OfflineDataType.AUDIO_GUIDE_MULTIMEDIA) }
                }
                is OfflineDataResult.NotSynchronized -> {
                    { synchronizeDataType(OfflineDataType.AUDIO_GUIDE_MULTIMEDIA) }
                }
            }
            is Lce.Error -> {
                { synchronizeDataType(OfflineDataType.AUDIO_GUIDE_MULTIMEDIA) }
            }
        }
    }

    fun onSynchronizeClicked() {
        onSynchronizeClicked?.invoke()
    }
}
