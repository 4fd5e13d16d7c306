package pl.norririo.framework.guide.backgroundTasks

import pl.norririo.framework.treespot_database.guideTestSettings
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pl.norririo.framework.core.init.Core
import pl.norririo.framework.core_database.DatabaseApplication
import pl.norririo.framework.core_database.DatabaseInitializator
import pl.norririo.framework.core_database.databaseManager.DatabaseManagerInitializator
import pl.norririo.framework.core_database.main.DatabaseConfiguration
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.file.TreespotFileSettings
import pl.norririo.framework.core_treespot_framework.imageManager.ImageManager
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.guide.router.ControlledRouterImpl
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.treespot.coretreespotbridge.multimedia.UrlProvider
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
        // A start test earlier in this JVM leaves the app's Koin started.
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
    fun routerTaskCreatesTheNavigationRouterFromTheRouteNetwork() = runBlocking(Dispatchers.IO) {
        CreateNavigationRouterTask(TreespotDatabaseManager.currentDatabase).execute({ })

        assertTrue(TreespotApplication.controlledRouter.isAlive)
        assertEquals(listOf(1, 2, 3), TreespotApplication.controlledRouter.getAllSegments().map { it.id }.sorted())
    }

    private val settings = guideTestSettings

    private companion object {
        const val BASE_URL = "https://bike-portal.example/"
    }
}
