/*
 * Shows how much offline data of one type is stored, and keeps that view current while background
 * tasks run. doStart watches the task service. Matching tasks put the screen into loading;
 * otherwise the service triggers a reload through loadOfflineData. Errors become error results.
 * Every result is posted to mutableResultData, which scanMap combines with the previous state of
 * type T through the subclass's mapResultToViewState. Only the view state, and one-off effects
 * such as the no-connection notice, are exposed to observers.
 */
package pl.norririo.framework.core_treespot_framework.settings.viewModel.offlineData

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.framework.core.taskSystem.TaskServiceObserver
import pl.norririo.framework.core.taskSystem.TaskServiceState
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.settings.model.OfflineDataType
import pl.norririo.framework.core_treespot_framework.settings.offlineData.OfflineDataProvider
import pl.norririo.framework.core_treespot_framework.tasks.ServiceTaskProvider
import pl.norririo.library.lifecycledObject.LifecycledObject
import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.mvvm.architecture.lce.Lce
import pl.norririo.library.mvvm.architecture.liveData.postEvent
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.mvvm.architecture.viewModel.CoroutineViewModel

abstract class OfflineDataLogicViewModel<T>(
    initialState: T,
    private val offlineDataType: OfflineDataType,
    private val offlineDataProvider: OfflineDataProvider,
    private val synchronizationPreferences: SynchronizationPreferences,
    private val serviceTaskProvider: ServiceTaskProvider,
    private val taskServiceObserver: TaskServiceObserver
) : CoroutineViewModel() {

    /**
     * Guards against repeated reloads within one busy or idle period; it is reset whenever
     * offline-data tasks run or the service goes idle.
     */
    private var dataLoaded = false

    protected val mutableViewEffectData = MutableLiveData<LifecycledObject<OfflineDataViewEffect>>()
    val viewEffectData: LiveData<LifecycledObject<OfflineDataViewEffect>> =
        mutableViewEffectData

    private val mutableViewStateData = MediatorLiveData<T>()
    val viewStateData: LiveData<T> = mutableViewStateData

    internal val mutableResultData = MutableLiveData<Lce<OfflineDataResult>>()

    init {
        // Each new result is passed to mapResultToViewState together with the current state,
        // starting from initialState.
        mutableViewStateData.scanMap(initialState, mutableResultData) { oldViewState, result ->
            mapResultToViewState(oldViewState, result)
        }
    }

    override fun doStart() {
        launch(DispatcherProvider.IO) {
            // Clears the flag on every start so the first qualifying service state triggers a
            // fresh load.
            dataLoaded = false
            taskServiceObserver.observeService { taskServiceState ->
                if (taskServiceState is TaskServiceState.WORKING) {
                    val hasDatabaseOperation = hasOfflineDataTasks(taskServiceState)
                    if (hasDatabaseOperation) {
                        // Skips re-posting Loading on every WORKING update while the same tasks
                        // are still running.
                        if (mutableResultData.value !is Lce.Loading) {
                            mutableResultData.postValue(Lce.Loading())
                        }
                        // Lets the next state without offline-data tasks reload the values that
                        // the tasks just changed.
                        dataLoaded = false
                    } else {
                        // Other tasks are running, so the sizes are loaded once and not on each
                        // further WORKING update.
                        if (!dataLoaded) {
                            loadOfflineData()
                            dataLoaded = true
                        }
                    }
                } else if (taskServiceState == TaskServiceState.IDLE) {
                    if (!dataLoaded) {
                        loadOfflineData()
                    }
                    // Reset even after a load, so the next IDLE report reloads again.
                    dataLoaded = false
                } else if (taskServiceState is TaskServiceState.ERROR) {
                    // Only connection failures raise the one-off effect; every failure also
                    // becomes an Error result.
                    if (taskServiceState.requestFailure.noInternetConnection) {
                        mutableViewEffectData.postEvent(OfflineDataViewEffect.NoInternetError)
                    }
                    mutableResultData.postValue(Lce.Error(taskServiceState.requestFailure))
                }
            }
        }
    }

    fun loadOfflineData() {
        launch(DispatcherProvider.IO) {
            mutableResultData.postValue(Lce.Loading())
            val result: Lce<OfflineDataResult> = try {
                // The branch depends on the provider's own offlineDataType, not the constructor's.
                // Both branches read the same three sizes and differ only in the result subtype.
                when (synchronizationPreferences.isSynchronized(offlineDataProvider.offlineDataType)) {
                    true -> {
                        val sizeInMB = offlineDataProvider.loadSizeInMB()
                        val cachedFilesSize = offlineDataProvider.loadCachedFilesSize()
                        val totalFilesSize = offlineDataProvider.loadTotalFilesSize()
                        val result = OfflineDataResult.Synchronized(
                            sizeMB = sizeInMB,
                            cachedFiles = cachedFilesSize,
                            totalFiles = totalFilesSize
                        )
                        Lce.Content(result)
                    }
                    false -> {
                        val sizeInMB = offlineDataProvider.loadSizeInMB()
                        val cachedFilesSize = offlineDataProvider.loadCachedFilesSize()
                        val totalFilesSize = offlineDataProvider.loadTotalFilesSize()
                        val result = OfflineDataResult.NotSynchronized(
                            sizeMB = sizeInMB,
                            cachedFiles = cachedFilesSize,
                            totalFiles = totalFilesSize
                        )
                        Lce.Content(result)
                    }
                }
            } catch (error: Throwable) {
                // Any failure from the preference or size reads is wrapped, so the result stream
                // always receives an Lce.
                Lce.Error(RequestFailure(error))
            }
            mutableResultData.postValue(result)
        }
    }

    private fun hasOfflineDataTasks(serviceState: TaskServiceState.WORKING): Boolean {
        // A running task matches when its key equals the key of any task the provider lists for
        // this type. For example, running keys A and B against listed key B give true. The listed
        // keys are rebuilt for each running task checked.
        return serviceState.tasks.firstOrNull {
            val taskKeys = getServiceTasks().map { it.first.key }
            taskKeys.contains(it.key)
        } != null
    }

    private fun getServiceTasks(): List<Pair<ServiceTask, Int>> {
        return serviceTaskProvider.getServiceTasksForType(offlineDataType)
    }

    /**
     * Subclasses build the new view state from the previous one and the latest result. Loading,
     * Content and Error all reach this method.
     */
    abstract fun mapResultToViewState(
        resultState: T,
        result: Lce<OfflineDataResult>
    ): T
}
