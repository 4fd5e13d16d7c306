/*
 * Tracks whether the local databases match the server's update time and reports each step as an
 * Lce result. On start it posts service loading and then watches the task service. The first time
 * the service is idle, or working without a database task, it runs one network update-time check.
 * The check posts API loading, then either up to date, not actual, or an error. Each result goes
 * into mutableResultData, and scanMap folds it into the view state through the subclass's
 * mapResultToViewState. The databaseChecked flag stops repeated checks until a database task
 * starts again.
 */
package pl.norririo.framework.core_treespot_framework.settings.viewModel.database

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.core.taskSystem.TaskServiceObserver
import pl.norririo.framework.core.taskSystem.TaskServiceState
import pl.norririo.framework.core_database.databaseManager.DatabaseUpdateTime
import pl.norririo.framework.core_treespot_framework.database.UpdateTimeChecker
import pl.norririo.framework.core_treespot_framework.update.UpdateTimeResponse
import pl.norririo.framework.core_treespot_framework.update.networking.UpdateTimeNetworking
import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.mvvm.architecture.lce.Lce
import pl.norririo.library.mvvm.architecture.lce.LoadingState
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.mvvm.architecture.viewModel.CoroutineViewModel

abstract class SettingsDatabaseLogicViewModel<T>(
    initialState: T,
    private val taskServiceObserver: TaskServiceObserver,
    private val updateTimeNetworking: UpdateTimeNetworking,
    private val databaseUpdateTime: DatabaseUpdateTime
) : CoroutineViewModel() {
    companion object {
        // Tells loading caused by the running task service apart from loading caused by the API check
        val serviceLoading = LoadingState(1)
        val apiLoading = LoadingState(2)
    }

    private val mutableViewStateData = MediatorLiveData<T>()
    val viewStateData: LiveData<T> = mutableViewStateData
    /**
     * Reset to false when a database task shows up. The next idle state, or working state without
     * a database task, then runs a fresh check.
     */
    private var databaseChecked = false

    /**
     * Internal so the subclass can observe the same result stream that feeds the view state.
     */
    internal val mutableResultData = MutableLiveData<Lce<SettingsDatabaseResult>>()

    init {
        // The state starts at initialState. Each posted result is passed with the current state to
        // mapResultToViewState.
        mutableViewStateData.scanMap(
            initialState, mutableResultData
        ) { currentState, settingsResult -> mapResultToViewState(currentState, settingsResult) }
    }

    override fun doStart() {
        launch(DispatcherProvider.IO) {
            // Posted before observing, so the screen shows service loading until the first service
            // state arrives.
            mutableResultData.postValue(Lce.Loading(serviceLoading))
            taskServiceObserver.observeService {
                if (it is TaskServiceState.WORKING) {
                    if (!TaskServiceObserver.checkIfServiceHasDatabaseTask(it)) {
                        if (!databaseChecked) {
                            checkUpdateTime()
                            // The flag is set right after checkUpdateTime starts its own
                            // coroutine, before the network answer comes back. Later service
                            // updates therefore cannot start a second check.
                            databaseChecked = true
                        }
                    } else if (databaseChecked) {
                        databaseChecked = false

                        // Skips re-posting when the current result is already a loading state of
                        // either kind.
                        if (mutableResultData.value !is Lce.Loading<*>) {
                            mutableResultData.postValue(Lce.Loading(serviceLoading))
                        }
                    }
                } else if (it == TaskServiceState.IDLE) {
                    if (!databaseChecked) {
                        checkUpdateTime()
                        databaseChecked = true
                    }
                } else if (it is TaskServiceState.ERROR) {
                    // A service error only posts the failure and leaves databaseChecked as it is.
                    mutableResultData.postValue(Lce.Error(it.requestFailure))
                }
            }
        }
    }

    /**
     * Public, so it can run outside the service observer. It always posts apiLoading first, then
     * exactly one content or error result.
     */
    fun checkUpdateTime() {
        launch(DispatcherProvider.IO) {
            mutableResultData.postValue(Lce.Loading(apiLoading))
            when (val response = updateTimeNetworking.getUpdateTime()) {
                is UpdateTimeResponse.Success -> {
                    val result = if (UpdateTimeChecker().checkIfDatabasesAreUpToDate(
                            response.updateTimeModel,
                            databaseUpdateTime
                        )
                    ) {
                        SettingsDatabaseResult.DbUpToDate
                    } else {
                        SettingsDatabaseResult.DbNotActual
                    }
                    mutableResultData.postValue(Lce.Content(result))
                }
                is UpdateTimeResponse.ServerError -> {
                    // ServerError has no failure of its own, so a generic IllegalStateException is
                    // wrapped to produce an error result.
                    mutableResultData.postValue(Lce.Error(RequestFailure(IllegalStateException())))
                }
                is UpdateTimeResponse.Failure -> {
                    mutableResultData.postValue(Lce.Error(response.requestFailure))
                }
            }
        }
    }

    /**
     * Called once per posted result with the state built so far. It must return the next state.
     */
    abstract fun mapResultToViewState(
        state: T,
        result: Lce<SettingsDatabaseResult>
    ): T
}
