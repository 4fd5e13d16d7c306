/*
 * Turns each offline-data load result for one data type into view state and into the action the
 * synchronize button will run. Results posted to mutableResultData reach mapResultToClickLambda
 * through the observer set up in init, while mapResultToViewState is driven by the base class.
 * Synchronizing stores the preference as true, posts a Synchronize effect carrying the type's
 * service tasks and marks the result as loading; turning off stores false and reloads. Clearing
 * multimedia deletes the provider's directory tree on the IO dispatcher and then turns
 * synchronization off.
 */
package pl.norririo.framework.core_treespot_framework.settings.viewModel.offlineData

import java.io.File

import kotlinx.coroutines.launch

import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.core.taskSystem.TaskServiceObserver
import pl.norririo.framework.core_treespot_framework.R
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.settings.model.OfflineDataType
import pl.norririo.framework.core_treespot_framework.settings.offlineData.OfflineDataProvider
import pl.norririo.framework.core_treespot_framework.tasks.ServiceTaskProvider
import pl.norririo.library.file_manager_library.FileProvider
import pl.norririo.library.mvvm.architecture.lce.Lce
import pl.norririo.library.mvvm.architecture.liveData.postEvent
import pl.norririo.library.mvvm.architecture.liveData.observe

/**
 * Shared base for offline-data settings screens: maps each load result to view state and to the
 * synchronize button's action (mapResultToClickLambda), which a subclass may override.
 */
abstract class OfflineDataViewModel(
        private val offlineDataType: OfflineDataType,
        offlineDataProvider: OfflineDataProvider,
        private val synchronizationPreferences: SynchronizationPreferences,
        private val serviceTaskProvider: ServiceTaskProvider,
        taskServiceObserver: TaskServiceObserver
) : OfflineDataLogicViewModel<OfflineModuleViewState>(OfflineModuleViewState(), offlineDataType, offlineDataProvider, synchronizationPreferences, serviceTaskProvider, taskServiceObserver) {

    /**
     * Plain UI flag kept on the view model; nothing in this class reads or changes it.
     */
    var isPanelExpanded = false

    /**
     * Follows the latest result: synchronized data is switched off, data not synchronized (or a
     * failed load) is synchronized; nothing happens while loading.
     */
    private var onSynchronizeClicked: (() -> Unit)? = null

    init {
        // Each new result replaces the stored button action, so a click acts on the latest result
        // rather than on the one present when the screen opened.
        mutableResultData.observe(this, ::mapResultToClickLambda)
    }

    protected fun synchronizeDataType(offlineDataType: OfflineDataType) {
        synchronizationPreferences.putSynchronizeValue(offlineDataType, true)
        mutableViewEffectData.postEvent(OfflineDataViewEffect.Synchronize(serviceTaskProvider.getSynchronizedServiceTasks(offlineDataType)))
        // Loading is posted only when a result already exists, so a screen that has not loaded
        // anything yet is not switched into the loading state here; postValue lets this run off
        // the main thread.
        if (mutableResultData.value != null) mutableResultData.postValue(Lce.Loading())
    }

    fun turnOffSynchronization(offlineDataType: OfflineDataType) {
        synchronizationPreferences.putSynchronizeValue(offlineDataType, false)
        loadOfflineData()
    }

    protected fun clearMultimedia(fileProvider: FileProvider, offlineDataType: OfflineDataType) {
        launch(DispatcherProvider.IO) {
            File(fileProvider.path).deleteDirectoryRecursion()
            // Runs only after the whole tree has been deleted, so the reload that follows happens
            // once the files are gone.
            turnOffSynchronization(offlineDataType)
        }
    }

    private fun File.deleteDirectoryRecursion() {
        // Children go first because File.delete removes a directory only when it is empty;
        // listFiles returns null on an I/O error, which is treated as having no children.
        if (isDirectory) for (child in listFiles() ?: emptyArray()) child.deleteDirectoryRecursion()
        delete()
    }

    /**
     * Loading and Error keep the size and file counts from the last state, so the previous figures
     * stay on screen while reloading or after a failure; only Content replaces them.
     */
    override fun mapResultToViewState(
            lastState: OfflineModuleViewState,
            result: Lce<OfflineDataResult>
    ) = when (result) {
        is Lce.Loading -> lastState.copy(isLoading = true, isError = false)
        is Lce.Content -> when (val content = result.content) {
            is OfflineDataResult.Synchronized -> {
                lastState.copy(
                        isSynchronized = true,
                        sizeMB = content.sizeMB,
                        filesCached = content.cachedFiles,
                        filesTotal = content.totalFiles,
                        isLoading = false,
                        isError = false
                )
            }
            is OfflineDataResult.NotSynchronized -> {
                lastState.copy(
                        isSynchronized = false,
                        sizeMB = content.sizeMB,
                        filesCached = content.cachedFiles,
                        filesTotal = content.totalFiles,
                        isLoading = false,
                        isError = false
                )
            }
        }
        is Lce.Error -> lastState.copy(
                isLoading = false,
                isError = true,
                errorMessage = TreespotApplication.stringProvider(R.string.error_occurred)
        )
    }

    open fun mapResultToClickLambda(result: Lce<OfflineDataResult>) {
        // Setting null makes the safe call in onSynchronizeClicked a no-op until the next result
        // arrives.
        onSynchronizeClicked = when (result) {
            is Lce.Loading -> null
            is Lce.Content -> when (result.content) {
                is OfflineDataResult.Synchronized -> {
                    { turnOffSynchronization(offlineDataType) }
                }
                is OfflineDataResult.NotSynchronized -> {
                    { synchronizeDataType(offlineDataType) }
                }
            }
            is Lce.Error -> {
                { synchronizeDataType(offlineDataType) }
            }
        }
    }

    /**
     * Public entry for the button; every stored lambda uses the constructor's offlineDataType.
     */
    fun onSynchronizeClicked() {
        onSynchronizeClicked?.invoke()
    }
}
