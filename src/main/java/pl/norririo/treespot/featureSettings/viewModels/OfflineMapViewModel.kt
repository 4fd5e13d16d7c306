/*
 * Specializes the shared offline-data view model for OfflineDataType.MAP and wires into it a
 * TaskServiceObserver built over the given TaskEmitter. It leaves mapResultToClickLambda empty
 * instead of using the base's per-result click handling. synchronize posts the MapCreator view
 * effect instead, and deleteFiles hands the caller's FileProvider to the base's clearMultimedia
 * for the map type.
 */
package pl.norririo.treespot.featureSettings.viewModels

import pl.norririo.framework.core.taskSystem.TaskEmitter
import pl.norririo.framework.core.taskSystem.TaskServiceObserver
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.settings.model.OfflineDataType
import pl.norririo.framework.core_treespot_framework.settings.offlineData.OfflineDataProvider
import pl.norririo.framework.core_treespot_framework.settings.viewModel.offlineData.OfflineDataResult
import pl.norririo.framework.core_treespot_framework.settings.viewModel.offlineData.OfflineDataViewEffect
import pl.norririo.framework.core_treespot_framework.settings.viewModel.offlineData.OfflineDataViewModel
import pl.norririo.framework.core_treespot_framework.tasks.ServiceTaskProvider
import pl.norririo.library.file_manager_library.FileProvider
import pl.norririo.library.mvvm.architecture.lce.Lce
import pl.norririo.library.mvvm.architecture.liveData.postEvent

/**
 * Settings of the offline map: the size of the downloaded tiles, the map creator and deletion.
 */
class OfflineMapViewModel(
    getOfflineDataProvider: OfflineDataProvider,
    syncPreferences: SynchronizationPreferences,
    serviceTaskProvider: ServiceTaskProvider,
    taskEmitter: TaskEmitter
) : OfflineDataViewModel(
    OfflineDataType.MAP,
    getOfflineDataProvider,
    syncPreferences,
    serviceTaskProvider,
    TaskServiceObserver(taskEmitter)
) {
    /**
     * The map is not synchronized file by file: its button always opens the map creator.
     */
    override fun mapResultToClickLambda(result: Lce<OfflineDataResult>) {
    }

    /**
     * Starts no download itself: it only asks the view, through a MapCreator effect, to open the
     * map creator.
     */
    fun synchronize() {
        mutableViewEffectData.postEvent(OfflineDataViewEffect.MapCreator)
    }

    /**
     * Always passes MAP, together with the caller's FileProvider, to the base's clearMultimedia,
     * whatever type the caller may have in mind.
     */
    fun deleteFiles(fileProvider: FileProvider) {
        clearMultimedia(fileProvider, OfflineDataType.MAP)
    }
}
