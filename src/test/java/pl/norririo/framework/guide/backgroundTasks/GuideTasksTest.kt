package pl.norririo.framework.guide.backgroundTasks

import android.os.Bundle
import android.os.Looper
import com.bumptech.glide.Glide
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.norririo.framework.core.extensions.putServiceTask
import pl.norririo.framework.core.extensions.toIntent
import pl.norririo.framework.core.init.Core
import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core.taskSystem.ExecuteBackgroundTaskService
import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.framework.core.taskSystem.TaskEmitter
import pl.norririo.framework.core.taskSystem.TaskServiceObserver
import pl.norririo.framework.core_database.DatabaseApplication
import pl.norririo.framework.core_database.DatabaseInitializator
import pl.norririo.framework.core_database.configuration.AbstractDatabaseSettings
import pl.norririo.framework.core_database.configuration.AbstractRouterSettings
import pl.norririo.framework.core_database.configuration.RouterType
import pl.norririo.framework.core_database.databaseManager.DatabaseManagerInitializator
import pl.norririo.framework.core_database.main.DatabaseConfiguration
import pl.norririo.framework.core_database.staticFactory.createDefaultRetrofit
import pl.norririo.framework.core_treespot_framework.configuration.AbstractApplicationSettings
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.database.TreespotDatabase
import pl.norririo.framework.core_treespot_framework.file.FileType
import pl.norririo.framework.core_treespot_framework.file.TreespotFileSettings
import pl.norririo.framework.core_treespot_framework.imageManager.ImageManager
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.settings.model.OfflineDataType
import pl.norririo.framework.core_treespot_framework.settings.viewModel.database.LoadingType
import pl.norririo.framework.core_treespot_framework.settings.viewModel.database.SettingsDatabaseViewEffect
import pl.norririo.framework.core_treespot_framework.settings.viewModel.database.SettingsDatabaseViewModel
import pl.norririo.framework.core_treespot_framework.tasks.ServiceTaskProvider
import pl.norririo.framework.core_treespot_framework.tasks.TreespotTaskConstants.UPDATE_DATABASE_TASK
import pl.norririo.framework.core_treespot_framework.update.networking.UpdateTimeNetworking
import pl.norririo.framework.guide.router.ControlledRouterImpl
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.treespot.coretreespotbridge.multimedia.UrlProvider
import pl.norririo.treespot.coretreespotbridge.settings.BaseWebViewSettings
import server.StubData
import server.StubServerRule

/**
 * The guide's background tasks on the database built from the bundled assets, against the
 * stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class GuideTasksTest {

    @get:Rule
    val stub = StubServerRule()

    private val app = RuntimeEnvironment.getApplication()

    /** The task service as the app runs it, with the guide's tasks. */
    class GuideTaskService : ExecuteBackgroundTaskService() {
        override val emitter: TaskEmitter = TaskEmitter.BackgroundTaskEmitter
        override fun loadTaskList(extras: Bundle): List<BackgroundTask> = GuideTaskProvider(extras).tasks
    }

    @Before
    fun createFromAssets() {
        Core.appContext = app
        TreespotApplication.application = app
        TreespotApplication.settings = settings
        TreespotApplication.baseUrl = BASE_URL
        TreespotApplication.fileSettings = TreespotFileSettings
        TreespotApplication.controlledRouter = ControlledRouterImpl()
        TreespotApplication.imageManager = ImageManager(settings.placeHolderDrawable, settings.errorDrawable)
        UrlProvider.baseUrl = BASE_URL
        SynchronizationPreferences(app).putSynchronizeOverWifi(false)
        stopKoin()
        startKoin {
            androidContext(app)
            modules(module { single { SynchronizationPreferences(app) } })
        }
        DatabaseApplication.initialize(DatabaseInitializator(app, settings.databaseSettings))
        TreespotDatabaseManager.initialize(DatabaseManagerInitializator(app, listOf(DatabaseConfiguration(basePort = 45, baseUrl = BASE_URL))))
        // The database refuses queries on the main thread.
        runBlocking(Dispatchers.IO) { TreespotDatabaseManager.createDatabase() }
    }

    @After
    fun stopKoinAfter() {
        stopKoin()
    }

    @Test
    fun offlineMapTaskStoresTheTilesOfTheAreaForTheZooms() = runBlocking(Dispatchers.IO) {
        val extras = Bundle().apply {
            putParcelable("offlineMapsBounds", LatLngBounds(LatLng(50.05, 19.93), LatLng(50.07, 19.96)))
            putInt("minOfflineMapsZoom", 12)
            putInt("maxOfflineMapsZoom", 13)
        }
        DownloadMapTask(extras).execute({ })

        val mapnik = File(TreespotFileSettings.getFileProvider(FileType.MAP).path, "Mapnik")
        val tiles = mapnik.walkTopDown().filter { it.isFile }.map { it.relativeTo(mapnik).path }.toSortedSet()
        assertEquals(
            sortedSetOf(
                "12/2274/1387.png", "12/2274/1388.png", "12/2275/1387.png", "12/2275/1388.png",
                "13/4549/2775.png", "13/4549/2776.png", "13/4550/2775.png", "13/4550/2776.png"
            ),
            tiles
        )
    }

    @Test
    fun photoTaskFillsTheImageCache() = runBlocking(Dispatchers.IO) {
        // Glide's disk cache keeps each downloaded image as an entry file "<key>.0".
        val cache = Glide.getPhotoCacheDir(app)!!
        fun entries() = cache.listFiles().orEmpty().count { it.name.endsWith(".0") }
        val before = entries()

        DownloadPhotosTask().execute({ })

        assertTrue(entries() > before)
    }

    @Test
    fun routerTaskCreatesTheNavigationRouterFromTheRouteNetwork() = runBlocking(Dispatchers.IO) {
        CreateNavigationRouterTask(TreespotDatabaseManager.currentDatabase).execute({ })

        assertTrue(TreespotApplication.controlledRouter.isAlive)
        assertEquals(listOf(1, 2, 3), TreespotApplication.controlledRouter.getAllSegments().map { it.id }.sorted())
    }

    @Test
    fun synchronizeNowRunsTheUpdateAndTheStateShowsTheDatabaseUpToDate() {
        val model = SettingsDatabaseViewModel(
            taskServiceObserver = TaskServiceObserver(TaskEmitter.BackgroundTaskEmitter),
            updateTimeNetworking = UpdateTimeNetworking(createDefaultRetrofit(BASE_URL, app)),
            databaseUpdateTime = TreespotDatabaseManager.memory,
            serviceTaskProvider = updateTasks
        )
        val effects = mutableListOf<SettingsDatabaseViewEffect>()
        model.viewEffectData.observeForever { event -> event.getObject()?.let { effects += it } }
        model.viewStateData.observeForever { }
        model.start()
        awaitMain { model.viewStateData.value?.let { !it.isDatabaseUpToDate && it.loadingType == LoadingType.NONE } == true }
        effects.clear()

        model.onUpdateDatabaseClicked()
        awaitMain { effects.isNotEmpty() }
        // As the settings screen does with the effect's tasks.
        val bundle = Bundle()
        (effects.single() as SettingsDatabaseViewEffect.Synchronize).tasks.forEach { bundle.putServiceTask(it.first, it.second) }
        Robolectric.buildService(GuideTaskService::class.java, bundle.toIntent<GuideTaskService>(app)).create().startCommand(0, 1)

        awaitMain { model.viewStateData.value?.isDatabaseUpToDate == true }
        assertEquals(StubData.lastModified, TreespotDatabaseManager.lastUpdateTime)
    }

    private fun awaitMain(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("condition not met")
    }

    private val updateTasks = object : ServiceTaskProvider {
        override val allServiceTasks: List<Pair<ServiceTask, Int>> = listOf(UPDATE_DATABASE_TASK to 1)
        override fun getOfflineDataServiceTasks(): List<Pair<ServiceTask, Int>> = emptyList()
        override fun getSynchronizedServiceTasks(offlineDataType: OfflineDataType): List<Pair<ServiceTask, Int>> = emptyList()
        override fun getServiceTasksForType(offlineDataType: OfflineDataType): List<Pair<ServiceTask, Int>> = emptyList()
        override fun getServiceTasksForDatabase(database: TreespotDatabase): List<Pair<ServiceTask, Int>> = emptyList()
    }

    private val settings = object : AbstractApplicationSettings() {
        override val databaseSettings = object : AbstractDatabaseSettings() {}
        override val routerSettings = object : AbstractRouterSettings() {
            override val routerType = RouterType.NAVIGATION
            override val segmentColorParamId = 1
        }
        override val baseCameraUpdateIngredients = LatLng(50.0614, 19.9366) to 12f
        override val placeHolderDrawable = 0
        override val webViewSettings = object : BaseWebViewSettings() {
            override val WEB_VIEW_FONT = ""
            override val WEB_VIEW_FONT_PATH = ""
            override val WEB_VIEW_FONT_SIZE = ""
        }
    }

    private companion object {
        const val BASE_URL = "https://bike-portal.example/"
    }
}
