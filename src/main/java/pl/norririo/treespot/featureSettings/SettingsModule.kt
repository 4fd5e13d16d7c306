/*
 * Builds a Koin module with the settings-screen view models: one for database update times and
 * four for offline downloads of photos, audio, panoramas and map data. Each offline view model
 * gets its own data provider, plus shared dependencies resolved through get() and the background
 * task emitter. Callers get the module by calling SettingsModule().
 */
package pl.norririo.treespot.featureSettings

import org.koin.android.viewmodel.dsl.viewModel
import org.koin.dsl.module
import pl.norririo.framework.core.taskSystem.TaskEmitter
import pl.norririo.framework.core.taskSystem.TaskServiceObserver
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.settings.offlineData.photo.OfflinePhotoDataProvider
import pl.norririo.framework.core_treespot_framework.settings.offlineData.photo.PhotoDataProvider
import pl.norririo.framework.core_treespot_framework.settings.viewModel.database.SettingsDatabaseViewModel
import pl.norririo.framework.guide.settings.offlineDataProviders.AudioDataProvider
import pl.norririo.framework.guide.settings.offlineDataProviders.PanoramaDataProvider
import pl.norririo.framework.guide.settings.offlineDataProviders.OfflineMapDataProvider
import pl.norririo.framework.guide.settings.offlineDataProviders.photo.CategoryIconsDataProvider
import pl.norririo.framework.guide.settings.offlineDataProviders.photo.CategoryMarkersDataProvider
import pl.norririo.framework.guide.settings.offlineDataProviders.photo.TreespotPhotosDataProvider
import pl.norririo.treespot.featureSettings.viewModels.OfflineAudioViewModel
import pl.norririo.treespot.featureSettings.viewModels.OfflineMapViewModel
import pl.norririo.treespot.featureSettings.viewModels.OfflinePanoramasViewModel
import pl.norririo.treespot.featureSettings.viewModels.OfflinePhotosViewModel

object SettingsModule {
    private val settingsModule = module {
        // Each viewModel block runs only when that view model is requested, so a get() with no
        // matching declaration in a loaded module fails then, not at startup.
        viewModel {
            SettingsDatabaseViewModel(
                taskServiceObserver = TaskServiceObserver(TaskEmitter.BackgroundTaskEmitter),
                updateTimeNetworking = get(),
                databaseUpdateTime = get(),
                serviceTaskProvider = get()
            )
        }

        viewModel {
            OfflinePhotosViewModel(
                getOfflineDataProvider = OfflinePhotoDataProvider(
                    TreespotApplication.application,
                    photoProviders
                ),
                syncPreferences = get(),
                serviceTaskProvider = get(),
                taskEmitter = TaskEmitter.BackgroundTaskEmitter
            )
        }

        viewModel {
            OfflineAudioViewModel(
                getOfflineDataProvider = AudioDataProvider(),
                syncPreferences = get(),
                serviceTaskProvider = get(),
                taskEmitter = TaskEmitter.BackgroundTaskEmitter
            )
        }

        viewModel {
            OfflinePanoramasViewModel(
                getOfflineDataProvider = PanoramaDataProvider(),
                syncPreferences = get(),
                serviceTaskProvider = get(),
                taskEmitter = TaskEmitter.BackgroundTaskEmitter
            )
        }

        viewModel {
            OfflineMapViewModel(
                getOfflineDataProvider = OfflineMapDataProvider(),
                syncPreferences = get(),
                serviceTaskProvider = get(),
                taskEmitter = TaskEmitter.BackgroundTaskEmitter
            )
        }
    }

    /**
     * Returns the same module instance on every call.
     */
    operator fun invoke() = settingsModule

    /**
     * This getter has no backing field, so the lambda above can read it whatever the property
     * order. Each read builds a new list of new providers, in the order photos, category icons,
     * category markers.
     */
    private val photoProviders: List<PhotoDataProvider>
        get() {
            return listOf(
                TreespotPhotosDataProvider(TreespotApplication.application),
                CategoryIconsDataProvider(TreespotApplication.application),
                CategoryMarkersDataProvider(TreespotApplication.application),
            )
        }
}
