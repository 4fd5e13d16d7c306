/*
 * Concrete settings screen model that turns database-check results into a SettingsViewState and
 * into one-shot Synchronize effects. On start it runs the parent's service observation and
 * immediately posts a Synchronize effect carrying all service tasks. It also observes the parent's
 * result stream to set what the update button does. There is no action while loading or when up to
 * date, and a new Synchronize effect when the database is not actual or an error occurred. The
 * view state shows the loading kind, whether the database is up to date, and an error message
 * chosen by connectivity.
 */
package pl.norririo.framework.core_treespot_framework.settings.viewModel.database

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import pl.norririo.framework.core.taskSystem.TaskServiceObserver
import pl.norririo.framework.core_database.databaseManager.DatabaseUpdateTime
import pl.norririo.framework.core_treespot_framework.R
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.tasks.ServiceTaskProvider
import pl.norririo.framework.core_treespot_framework.update.networking.UpdateTimeNetworking
import pl.norririo.library.lifecycledObject.LifecycledObject
import pl.norririo.library.mvvm.architecture.lce.Lce
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.mvvm.architecture.liveData.postEvent

class SettingsDatabaseViewModel(
    taskServiceObserver: TaskServiceObserver,
    updateTimeNetworking: UpdateTimeNetworking,
    databaseUpdateTime: DatabaseUpdateTime,
    private val serviceTaskProvider: ServiceTaskProvider
) : SettingsDatabaseLogicViewModel<SettingsViewState>(
    SettingsViewState(),
    taskServiceObserver,
    updateTimeNetworking,
    databaseUpdateTime
) {
    private val mutableViewEffectData = MutableLiveData<LifecycledObject<SettingsDatabaseViewEffect>>()
    val viewEffectData: LiveData<LifecycledObject<SettingsDatabaseViewEffect>> =
        mutableViewEffectData
    /**
     * Null means clicking the update button does nothing. Only mapResultToClickLambda changes this
     * field.
     */
    private var onUpdateDatabaseClicked: (() -> Unit)? = null

    init {
        // Runs alongside the parent's scanMap, so every result both updates the view state and
        // re-arms or clears the click action.
        mutableResultData.observeSkipNull(this) { result ->
            mapResultToClickLambda(result)
        }
    }

    fun onUpdateDatabaseClicked() {
        onUpdateDatabaseClicked?.invoke()
    }

    override fun doStart() {
        super.doStart()
        // Sent on every start, so synchronization is requested without waiting for a click.
        mutableViewEffectData.postEvent(
            SettingsDatabaseViewEffect.Synchronize(serviceTaskProvider.allServiceTasks)
        )
    }

    private fun mapResultToClickLambda(result: Lce<SettingsDatabaseResult>) {
        when (result) {
            is Lce.Loading -> {
                onUpdateDatabaseClicked = null
            }
            is Lce.Content -> {
                when (result.content) {
                    SettingsDatabaseResult.DbUpToDate -> {
                        onUpdateDatabaseClicked = null
                    }
                    SettingsDatabaseResult.DbNotActual -> {
                        // The lambda reads allServiceTasks when the click happens, not when the
                        // result arrives.
                        onUpdateDatabaseClicked = {
                            mutableViewEffectData.postEvent(
                                SettingsDatabaseViewEffect.Synchronize(
                                    serviceTaskProvider.allServiceTasks
                                )
                            )
                        }
                    }
                }
            }
            is Lce.Error -> {
                // Any error, from the service or from the update-time request, lets the user retry
                // synchronization.
                onUpdateDatabaseClicked = {
                    mutableViewEffectData.postEvent(
                        SettingsDatabaseViewEffect.Synchronize(serviceTaskProvider.allServiceTasks)
                    )
                }
            }
        }
    }

    override fun mapResultToViewState(
        state: SettingsViewState,
        result: Lce<SettingsDatabaseResult>
    ): SettingsViewState {
        return when (result) {
            is Lce.Loading -> {
                // Loading(serviceLoading) maps to SERVICE. Any other loading state, including
                // apiLoading, maps to API.
                if (result.loadingState == SettingsDatabaseLogicViewModel.serviceLoading) {
                    state.copy(
                        loadingType = LoadingType.SERVICE
                    )
                } else {
                    state.copy(
                        loadingType = LoadingType.API
                    )
                }

            }
            is Lce.Content -> {
                when (result.content) {
                    SettingsDatabaseResult.DbUpToDate -> {
                        // Content ends loading and hides any previous error message. Only the
                        // up-to-date flag differs between the two branches.
                        state.copy(
                            isDatabaseUpToDate = true,
                            loadingType = LoadingType.NONE,
                            showError = false
                        )
                    }
                    SettingsDatabaseResult.DbNotActual -> {
                        state.copy(
                            isDatabaseUpToDate = false,
                            loadingType = LoadingType.NONE,
                            showError = false
                        )
                    }
                }
            }
            is Lce.Error -> {
                // Chooses the no-internet message when the failure says so; every other failure
                // gets the generic error message.
                if (result.failure.noInternetConnection) {
                    // Positional arguments depend on the constructor order of SettingsViewState,
                    // unlike the named copies above.
                    state.copy(
                        false,
                        LoadingType.NONE,
                        true,
                        TreespotApplication.stringProvider(R.string.no_internet_connection)
                    )
                } else {
                    state.copy(
                        false,
                        LoadingType.NONE,
                        true,
                        TreespotApplication.stringProvider(R.string.error_occurred)
                    )
                }
            }
        }
    }
}
