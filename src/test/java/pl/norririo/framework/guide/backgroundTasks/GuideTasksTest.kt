/*
 * Runs the guide's background tasks against a database created from the bundled assets, inside a
 * JUnit server rule. The setup fills the application-wide statics, restarts Koin with the two
 * bindings the tasks ask for, initializes both database layers and creates the current database on
 * the IO dispatcher. Each test then executes tasks in a fixed order and checks what they leave
 * behind: the router's segments, saved GPX files, segment colours in the database, or offline map
 * tiles on disk.
 */
package pl.norririo.framework.guide.backgroundTasks

import pl.norririo.framework.treespot_database.guideTestSettings
import android.os.Bundle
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pl.norririo.framework.core.init.Core
import pl.norririo.framework.core_database.DatabaseApplication
import pl.norririo.framework.core_database.DatabaseInitializator
import pl.norririo.framework.core_database.databaseManager.DatabaseManagerInitializator
import pl.norririo.framework.core_database.main.DatabaseConfiguration
import pl.norririo.framework.core_treespot_framework.backgroundTask.BackgroundTaskExecutor
import pl.norririo.framework.core_treespot_framework.backgroundTask.DownloadDatabaseTask
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.file.FileType
import pl.norririo.framework.core_treespot_framework.file.TreespotFileSettings
import pl.norririo.framework.core_treespot_framework.imageManager.ImageManager
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.tasks.TreespotTaskConstants
import pl.norririo.framework.guide.converters.router.RouteSegmentConverter
import pl.norririo.framework.guide.repository.router.RouteSegmentRepository
import pl.norririo.framework.guide.router.ControlledRouterImpl
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.library.view_utils_library.color.ColorValue
import pl.norririo.treespot.coretreespotbridge.multimedia.UrlProvider
import server.StubServerRule

/**
 * The guide's background tasks on the database built from the bundled assets, against the
 * stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class GuideTasksTest {

    /**
     * The rule wraps each test, including the setup below.
     */
    @get:Rule
    val stub = StubServerRule()

    private val app = RuntimeEnvironment.getApplication()

    /**
     * The steps run in dependency order: statics before any initializer or task reads them, Koin
     * before tasks resolve their bindings, and both database initializers before createDatabase.
     */
    @Before
    fun createFromAssets() {
        Core.appContext = app
        TreespotApplication.application = app
        // settings is declared further down but is already set here, since property initializers
        // run when the instance is built, before @Before.
        TreespotApplication.settings = settings
        TreespotApplication.baseUrl = BASE_URL
        TreespotApplication.fileSettings = TreespotFileSettings
        TreespotApplication.controlledRouter = ControlledRouterImpl()
        TreespotApplication.imageManager = ImageManager(settings.placeHolderDrawable, settings.errorDrawable)
        // UrlProvider gets the same base URL as the application and the database configuration.
        UrlProvider.baseUrl = BASE_URL
        // Written before any task reads the synchronisation preferences.
        SynchronizationPreferences(app).putSynchronizeOverWifi(false)
        // A start test earlier in this JVM leaves the app's Koin started.
        stopKoin()
        startKoin {
            androidContext(app)
            modules(module {
                single { SynchronizationPreferences(app) }
                // the GPX task then asks for the router's creation, which the app's service runs
                single<BackgroundTaskExecutor> { object : BackgroundTaskExecutor { override fun execute(bundle: Bundle) = Unit } }
            })
        }
        DatabaseApplication.initialize(DatabaseInitializator(app, settings.databaseSettings))
        TreespotDatabaseManager.initialize(DatabaseManagerInitializator(app, listOf(DatabaseConfiguration(basePort = 45, baseUrl = BASE_URL))))
        // The database refuses queries on the main thread.
        runBlocking(Dispatchers.IO) { TreespotDatabaseManager.createDatabase() }
    }

    @After
    fun stopKoinAfter() {
        // Stopping Koin after each test lets the next setup, or another test class in the same
        // JVM, start it again.
        stopKoin()
    }

    @Test
    fun routerTaskCreatesTheNavigationRouterFromTheRouteNetwork() = runBlocking(Dispatchers.IO) {
        // The callback is empty; the assertions right after rely on execute having finished its
        // work when it returns.
        CreateNavigationRouterTask(TreespotDatabaseManager.currentDatabase).execute({ })

        assertTrue(TreespotApplication.controlledRouter.isAlive)
        // Ids are sorted so the router's internal order is not part of the check; the asset
        // network holds segments 1, 2 and 3.
        assertEquals(listOf(1, 2, 3), TreespotApplication.controlledRouter.getAllSegments().map { it.id }.sorted())
    }

    @Test
    fun afterAnUpdateTheGpxTaskSavesTheTripTracksAndTheColourTaskColoursTheTripSegments() = runBlocking(Dispatchers.IO) {
        // The update runs first, so the GPX and colour tasks both read the updated database.
        DownloadDatabaseTask(TreespotTaskConstants.UPDATE_DATABASE_TASK, TreespotDatabaseManager).execute({ })

        DownloadGpxTask(TreespotDatabaseManager, TreespotDatabaseManager.currentDatabase).execute({ })
        DownloadColorBackgroundTask().execute({ })

        // Each file name starts with the trip id before the first underscore; orEmpty covers a
        // missing gpx directory, for which File.list returns null.
        val gpx = File(app.filesDir, "gpx").list().orEmpty().map { it.substringBefore('_') }
        // Trips 20, 21 and 22 each got a track; sorting removes any dependence on listing order.
        assertEquals(listOf("20", "21", "22"), gpx.sorted())
        val styles = RouteSegmentRepository(RouteSegmentConverter()).loadTripSegmentStyle(22)
        // trip 22 rides trails 10, 11 and 12 in red
        assertEquals(setOf(10, 11, 12), styles.keys)
        // Every style of every segment is mapped to its colour and collected into a set, asserting
        // that 0xE53935 is the only colour present.
        assertEquals(setOf(ColorValue.fromColor(0xE53935, true)), styles.values.flatten().map { it.segmentStyle.color }.toSet())
    }

    @Test
    fun aTripsOtherIntegerParameterLeavesItsSegmentColoursAlone() = runBlocking(Dispatchers.IO) {
        DownloadDatabaseTask(TreespotTaskConstants.UPDATE_DATABASE_TASK, TreespotDatabaseManager).execute({ })
        // The colour task runs before the extra row exists, so the test checks how loading treats
        // a parameter written afterwards.
        DownloadColorBackgroundTask().execute({ })
        // a second integer parameter of trip 22 whose value is trip 20's colour id
        TreespotDatabaseManager.currentDatabase.treespotDatabaseHelper.writableDatabase
            .execSQL("INSERT INTO item_param_int (item_id, param_id, value) VALUES (?, ?, ?)", arrayOf(22, 2, 0x1E88E5))

        // The styles are loaded after the insert; the test relies on param_id 2 not being the
        // colour parameter of the test settings.
        val styles = RouteSegmentRepository(RouteSegmentConverter()).loadTripSegmentStyle(22)

        assertEquals(listOf(ColorValue.fromColor(0xE53935, true)), styles.values.flatten().map { it.segmentStyle.color }.distinct())
        // Three segments with one style each: the extra parameter adds neither a second colour nor
        // a second style to any segment.
        assertEquals(listOf(1, 1, 1), styles.values.map { it.size })
    }

    @Test
    fun amistadMapTaskSavesTheTilesOfTheAreaAtZoomXY() = runBlocking(Dispatchers.IO) {
        // Minimum and maximum zoom are both 12, so only one zoom level is expected on disk.
        val extras = Bundle().apply {
            putParcelable("offlineMapsBounds", LatLngBounds(LatLng(50.04, 19.92), LatLng(50.07, 19.96)))
            putInt("minOfflineMapsZoom", 12)
            putInt("maxOfflineMapsZoom", 12)
        }
        // single() also asserts that these extras yield exactly one map tile task.
        GuideTaskProvider(extras).tasks.filterIsInstance<DownloadAmistadMapTask>().single().execute({ })

        // Tiles are looked up in the directory the file settings give for FileType.AMISTAD_MAP.
        val tiles = File(TreespotApplication.fileSettings.getFileProvider(FileType.AMISTAD_MAP).path)
        val saved = tiles.walkTopDown().filter { it.isFile }.map { it.relativeTo(tiles).path }.toSet()
        // The names follow standard web-map tile numbering: at zoom 12, longitudes 19.92 and 19.96
        // fall in columns 2274 and 2275, and latitudes 50.07 and 50.04 in rows 1387 and 1388,
        // since rows grow southward.
        assertEquals(setOf("12/2274/1387.png", "12/2274/1388.png", "12/2275/1387.png", "12/2275/1388.png"), saved)
    }

    /**
     * Shared guide test settings, also handed to ImageManager and DatabaseInitializator in the
     * setup.
     */
    private val settings = guideTestSettings

    private companion object {
        /**
         * One base URL for the application, UrlProvider and the database configuration.
         */
        const val BASE_URL = "https://bike-portal.example/"
    }
}
