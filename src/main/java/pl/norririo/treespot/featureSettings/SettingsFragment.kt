/*
 * Settings screen that connects three activity-shared view models (database, offline photos and
 * offline maps) to their views. It turns their one-shot effects into background task runs, a toast
 * or the map-area screen, and it saves the wifi-only sync flag and the language choice.
 * onCreateView inflates the binding. onViewStateRestored then builds the database binder,
 * registers the state and effect observers, and only then calls start() on each view model. The
 * handlers depend on that order: the binding and the binder must exist before any state or effect
 * is delivered.
 */
package pl.norririo.treespot.featureSettings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.transition.TransitionManager
import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.sharedViewModel
import pl.norririo.framework.core.base.DrawerMenuView
import pl.norririo.framework.core.extensions.putServiceTask
import pl.norririo.framework.core.init.Core
import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.framework.core_treespot_framework.backgroundTask.BackgroundTaskExecutor
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.file.FileType
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.settings.viewModel.database.LoadingType
import pl.norririo.framework.core_treespot_framework.settings.viewModel.database.SettingsDatabaseViewEffect
import pl.norririo.framework.core_treespot_framework.settings.viewModel.database.SettingsDatabaseViewModel
import pl.norririo.framework.core_treespot_framework.settings.viewModel.database.SettingsViewState
import pl.norririo.framework.core_treespot_framework.settings.viewModel.offlineData.OfflineDataViewEffect
import pl.norririo.library.android_utils_library.ParentActivityDelegate
import pl.norririo.library.mvvm.architecture.liveData.observeEvent
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.treespot.commonModel.app.AppNavigationProvider
import pl.norririo.treespot.featureSettings.R
import pl.norririo.treespot.featureSettings.binder.DatabaseViewBinder
import pl.norririo.treespot.featureSettings.databinding.FragmentSettingsBinding
import pl.norririo.treespot.featureSettings.map_area.MapAreaScreen
import pl.norririo.treespot.featureSettings.moduleConfiguration.SettingsSettings
import pl.norririo.treespot.featureSettings.viewModels.OfflineMapViewModel
import pl.norririo.treespot.featureSettings.viewModels.OfflinePhotosViewModel

class SettingsFragment : Fragment() {

    /**
     * Assigned in onCreateView; any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: FragmentSettingsBinding
    /**
     * Created in onViewStateRestored before the state observer is registered, because
     * onNewDatabaseResponse uses it on every emission.
     */
    private lateinit var databaseViewBinder: DatabaseViewBinder
    private val synchronizationPreferences by inject<SynchronizationPreferences>()
    /**
     * sharedViewModel scopes these view models to the host activity, so other fragments of that
     * activity see the same state.
     */
    private val databaseViewModel by sharedViewModel<SettingsDatabaseViewModel>()
    private val offlinePhotosDataViewModel by sharedViewModel<OfflinePhotosViewModel>()
    private val offlineMapsDataViewModel by sharedViewModel<OfflineMapViewModel>()
    private val backgroundTaskExecutor by inject<BackgroundTaskExecutor>()
    /**
     * Supplies the navigation used by the about, privacy and restart helpers.
     */
    private val appNavigationProvider: AppNavigationProvider by ParentActivityDelegate()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflates with the fragment's own layoutInflater and does not attach to container.
        viewBinding = FragmentSettingsBinding.inflate(layoutInflater)
        return viewBinding.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        databaseViewBinder = DatabaseViewBinder(viewBinding.settingsLayout)

        // observeSkipNull drops null states, so onNewDatabaseResponse always receives a
        // SettingsViewState.
        databaseViewModel.viewStateData.observeSkipNull(viewLifecycleOwner, ::onNewDatabaseResponse)
        // The offline maps view also receives the file provider for FileType.MAP.
        viewBinding.offlinePhotos.bindViewModel(offlinePhotosDataViewModel, viewLifecycleOwner)
        viewBinding.offlineMaps.bindViewModel(
            offlineMapsDataViewModel,
            viewLifecycleOwner,
            TreespotApplication.fileSettings.getFileProvider(FileType.MAP),
        )
        // Effects are observed as events, so one effect runs its handler only once.
        databaseViewModel.viewEffectData.observeEvent(
            viewLifecycleOwner,
            ::onNewSettingsDatabaseViewEffect,
        )
        // Both offline view models route their effects to the same handler.
        offlinePhotosDataViewModel.viewEffectData.observeEvent(
            viewLifecycleOwner,
            ::onNewOfflineDataViewEffect,
        )
        offlineMapsDataViewModel.viewEffectData.observeEvent(
            viewLifecycleOwner,
            ::onNewOfflineDataViewEffect,
        )
        // Started after every observer is attached.
        databaseViewModel.start()
        offlinePhotosDataViewModel.start()
        offlineMapsDataViewModel.start()
        // Set before the change listener below is attached, so loading the saved value does not
        // write it back.
        viewBinding.overWifi.isChecked = synchronizationPreferences.synchronizeOverWifiOnly()
        prepareApplicationVersion(Core.APP_VERSION)
        viewBinding.aboutApp.onClick(::navigateToAboutApp)
        viewBinding.policyPrivacy.onClick(::navigateToPolicyPrivacy)
        viewBinding.overWifi.setOnCheckedChangeListener { _, isChecked ->
            synchronizationPreferences.putSynchronizeOverWifi(isChecked)
        }
        // Pushes the root below the status bar. The insets are returned unconsumed so that child
        // views still receive them.
        viewBinding.root.setOnApplyWindowInsetsListener { view, insets ->
            viewBinding.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = insets.systemWindowInsetTop
            }
            insets
        }
        // The cast throws if the host activity is not an AppCompatActivity.
        val languageManager = LanguageManager(activity as AppCompatActivity)
        viewBinding.languagePl.onClick {
            languageManager.setLanguage(requireContext(), "pl")
            // The app restarts right after the language is stored so the new locale takes effect.
            restartApp()
        }
        viewBinding.languageEn.onClick {
            languageManager.setLanguage(requireContext(), "en")
            restartApp()
        }

        prepareBottomAppBar()
    }

    private fun prepareBottomAppBar() {
        // The safe cast means the click does nothing when the context is not a DrawerMenuView.
        viewBinding.bottomAppBar.setNavigationOnClickListener {
            ((context as? DrawerMenuView))?.openMenu()
        }
    }

    private fun navigateToPolicyPrivacy(view: View) {
        appNavigationProvider.appNavigation.openPolicyPrivacy()
    }

    private fun navigateToAboutApp(view: View) {
        appNavigationProvider.appNavigation.openAboutApp()
    }

    private fun restartApp() {
        appNavigationProvider.appNavigation.restart(requireActivity())
    }

    /**
     * Loading takes precedence over error, and error over database info. For example, with
     * loadingType NONE and showError true, loading is hidden and the error is shown with a retry
     * that calls checkUpdateTime.
     */
    private fun onNewDatabaseResponse(viewState: SettingsViewState) {
        // Animates the visibility changes the binder makes below.
        TransitionManager.beginDelayedTransition(viewBinding.root)
        if (viewState.loadingType != LoadingType.NONE) {
            databaseViewBinder.hideError()
            databaseViewBinder.showLoading(viewState.loadingType)
        } else if (viewState.showError) {
            databaseViewBinder.hideLoading()
            databaseViewBinder.showError(viewState.errorMessage) {
                databaseViewModel.checkUpdateTime()
            }
        } else {
            databaseViewBinder.hideLoading()
            databaseViewBinder.hideError()
            databaseViewBinder.showDbInfo(viewState.isDatabaseUpToDate) {
                databaseViewModel.onUpdateDatabaseClicked()
            }
        }
    }

    private fun onNewSettingsDatabaseViewEffect(settingsDatabaseViewEffect: SettingsDatabaseViewEffect) {
        // Any other database effect is ignored here.
        if (settingsDatabaseViewEffect is SettingsDatabaseViewEffect.Synchronize) {
            startBgService(settingsDatabaseViewEffect.tasks)
        }
    }

    private fun onNewOfflineDataViewEffect(offlineDataViewEffect: OfflineDataViewEffect) {
        when (offlineDataViewEffect) {
            is OfflineDataViewEffect.Synchronize -> {
                startBgService(offlineDataViewEffect.tasks)
            }
            // Reports a missing connection from either offline view model with a long toast.
            OfflineDataViewEffect.NoInternetError -> Toast.makeText(
                context,
                R.string.no_internet_connection,
                Toast.LENGTH_LONG,
            ).show()
            OfflineDataViewEffect.MapCreator -> {
                // Opens map-area selection, bounded by the configured minimum and maximum offline
                // zoom levels.
                MapAreaScreen(SettingsSettings.minOfflineMapsZoom, SettingsSettings.maxOfflineMapsZoom).start(
                    requireActivity(),
                )
            }
        }
    }

    private fun prepareApplicationVersion(version: String) {
        // The version is appended to the localized label. A label "Version" with version "1.0"
        // gives "Version: 1.0".
        viewBinding.applicationVersion.text = getString(R.string.application_version) + ": $version"
    }

    /**
     * Packs every task and its paired number into one bundle and runs a single execute call. An
     * empty list still executes, with an empty bundle.
     */
    private fun startBgService(tasks: List<Pair<ServiceTask, Int>>) {
        val bundle = Bundle()
        tasks.forEach {
            bundle.putServiceTask(it.first, it.second)
        }
        backgroundTaskExecutor.execute(bundle)
    }
}
