/*
 * Sets up the application process. onCreate sets the app identity, takes the registered components
 * and initializes Mapbox, crash reporting, app review, user accounts and the search serializer.
 * Three base-class hooks pass work on to every component, each after the base work: database
 * creation, database-manager creation and the Koin module list. Each of these hooks reads the
 * static components list. That list is filled at the start of onCreate.
 */
package pl.norririo.treespot.rowerowaMalopolska

import android.webkit.WebView

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mapbox.mapboxsdk.Mapbox

import kotlin.time.Duration.Companion.minutes

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import kotlinx.serialization.modules.subclass

import org.koin.core.module.Module

import pl.norririo.framework.core.init.Core
import pl.norririo.framework.core_treespot_framework.component.ApplicationComponent
import pl.norririo.framework.core_treespot_framework.component.ApplicationComponents
import pl.norririo.framework.core_treespot_framework.configuration.AbstractApplicationSettings
import pl.norririo.framework.core_treespot_framework.configuration.CoreTreespotModule
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.file.FileSettings
import pl.norririo.framework.core_treespot_framework.file.TreespotFileSettings
import pl.norririo.framework.core_treespot_framework.router.base.ControlledRouter
import pl.norririo.framework.guide.router.ControlledRouterImpl
import pl.norririo.library.android_utils_library.isDevelop
import pl.norririo.library.appReviewLibrary.initialization.AppReviewConfiguration
import pl.norririo.library.appReviewLibrary.initialization.AppReviewModule
import pl.norririo.library.appReviewLibrary.initialization.HappySessionConfig
import pl.norririo.library.appReviewUiLibrary.initialization.AppReviewUiModule
import pl.norririo.library.globalSearchLibrary.globalSearchView.state.GlobalSearchState
import pl.norririo.library.navigationViewLibrary.NavigationViewModule
import pl.norririo.library.searchLibrary.result.DefaultSearchResult
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.library.userAccountLibrary.UserAccountInitialization
import pl.norririo.traseo.osmSearch.OsmSearchModule
import pl.norririo.treespot.commonModel.configuration.settings.ApplicationSettings
import pl.norririo.treespot.commonModel.screenSearch.SearchResultScreen
import pl.norririo.treespot.componentMap.osmSearchSorce.OsmSearchResult
import pl.norririo.treespot.featureSettings.SettingsModule
import pl.norririo.treespot.featureUser.TreespotUserConfiguration
import pl.norririo.treespot.featureUser.UserModule
import pl.norririo.treespot.guideCommon.search.result.SearchResultArticle
import pl.norririo.treespot.guideCommon.search.result.SearchResultEvent
import pl.norririo.treespot.guideCommon.search.result.SearchResultLocation
import pl.norririo.treespot.guideCommon.search.result.SearchResultPlace
import pl.norririo.treespot.guideCommon.search.result.SearchResultTrip
import pl.norririo.treespot.guideRepository.AppNavRepositoryModule
import pl.norririo.treespot.rowerowaMalopolska.service.ServiceModule
import pl.norririo.treespot.savedTrips.SavedRoutesModule
import pl.norririo.treespot.savedTripsDatabase.DatabaseModule
import pl.norririo.treespot.savedTripsRepository.SavedRoutesRepositoryModule

class App: TreespotApplication("https://bike-portal.example/") {


    companion object {
        /**
         * This list is read by onCreate, createDatabases, initializeDatabaseMangers and initKoin.
         * Reading it before it is assigned throws UninitializedPropertyAccessException.
         */
        lateinit var components: List<ApplicationComponent>
    }

    override val currentControlledRouter: ControlledRouter = ControlledRouterImpl()
    override val appSettings: AbstractApplicationSettings = ApplicationSettings
    override val appFileSettings: FileSettings = TreespotFileSettings

    override fun onCreate() {
        // The ID and version are set first because the review configuration further down reads
        // them from Core.
        Core.APP_ID = "pl.norririo.treespot.rowerowaMalopolska"
        Core.APP_VERSION = "1.2.0"

        // The list is assigned before super.onCreate(). The overridden hooks that iterate
        // components then find it set, whenever they are called.
        components = ApplicationComponents.closeRegistration()
        // The map components' views need the Mapbox instance before any map is inflated.
        Mapbox.getInstance(this, getString(R.string.mapbox_access_token))
        // The base URL is set before super.onCreate() runs.
        TreespotApplication.baseUrl = "https://bike-portal.example/"
        super.onCreate()

        if (isDevelop()) {
            WebView.setWebContentsDebuggingEnabled(true)
        }

        // Crash collection is switched off in develop builds and on in all others.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(!isDevelop())

        // This threshold of two sessions and two minutes is handed to the review factory below.
        val happySessionConfig: HappySessionConfig =
            HappySessionConfig(
                count = 2,
                time = 2.minutes
            )
        val handler = AppReviewConfiguration(
            url = "https://review-service.example:8443/review/",
            applicationId = Core.APP_ID,
            applicationVersion = Core.APP_VERSION,
            enableLogging = isDevelop()
        ).initializeFactory(
            happySessionConfig,
        ).create(
        )
        // The call runs on GlobalScope, so onCreate does not wait for it. The coroutine is not
        // tied to any lifecycle.
        GlobalScope.launch {
            handler.applicationStarted()
        }
        UserAccountInitialization(TreespotUserConfiguration()).initialize()

        // Each component gets the same GlobalScope for its listeners, so they live as long as the
        // process.
        components.forEach {
            it.initializeGlobalListeners(GlobalScope)
        }


        // The bundle serializer must know every concrete SearchResult type it may meet.
        GlobalSearchState.bundleSerializer.install(
            serialModule = SerializersModule {
                // Each subtype that is stored polymorphically must be listed here.
                // kotlinx.serialization throws a SerializationException for a subclass that is not
                // registered.
                polymorphic(SearchResult::class) {
                    subclass(SearchResultTrip::class)
                    subclass(SearchResultArticle::class)
                    subclass(SearchResultPlace::class)
                    subclass(SearchResultEvent::class)
                    subclass(SearchResultLocation::class)
                    subclass(DefaultSearchResult.Id::class)
                    subclass(SearchResultScreen.Places::class)
                    subclass(SearchResultScreen.Trips::class)
                    subclass(SearchResultScreen.Settings::class)
                    subclass(OsmSearchResult::class)
                }
            },
        )
    }

    /**
     * Base databases are created first. Then each component's hook runs in list order.
     */
    override suspend fun createDatabases() {
        super.createDatabases()
        components.forEach {
            it.onDatabaseCreation()
        }
    }

    /**
     * After the base managers, each component gets this application as context together with the
     * base URL.
     */
    override fun initializeDatabaseMangers() {
        super.initializeDatabaseMangers()
        components.forEach {
            it.onDatabaseManagerCreation(this, "https://bike-portal.example/")
        }
    }

    /**
     * The fold appends every component's modules after the 13 fixed ones. If two components return
     * one module each, Koin receives 15 modules.
     */
    override fun initKoin(): List<Module> {
        return listOf(
            AppModule(),
            SettingsModule(),
            ServiceModule(),
            AppNavRepositoryModule(),
            AppReviewModule(),
            AppReviewUiModule(),
            OsmSearchModule(),
            CoreTreespotModule(),
            DatabaseModule(),
            SavedRoutesModule(),
            SavedRoutesRepositoryModule(),
            NavigationViewModule(),
            UserModule(),
        ) +
                components.fold(
                    listOf<Module>()
                ) { list, component ->
                    list + component.getModules()
                }
    }
}
