/*
 * Each test starts the app to its map with AppStart, opens the settings through openSettings as a
 * user would, then drives the settings screen by view ids and waits for results by idling the main
 * looper. The activity and screen fields are shared state: openSettings sets them and every view
 * helper reads them, so a test must open the settings before it touches a view. Services the
 * screen starts are read from Robolectric's queue of started services. That queue is drained just
 * before a click, so the next read holds only what the click started, and those intents then run
 * through AppStart.runService.
 */
package pl.norririo.treespot.featureSettings

import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import java.io.File
import java.util.Locale
import library.admistad.pl.map_library.R as MapR
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.viewmodel.ext.android.getViewModel
import org.koin.core.context.KoinContextHandler
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.norririo.framework.core_database.databaseManager.DatabaseUpdateTime
import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.file.FileType
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.treespot.featureSettings.map_area.MapAreaActivity
import pl.norririo.treespot.featureSettings.moduleConfiguration.SettingsSettings
import pl.norririo.treespot.featureSettings.viewModels.OfflineMapViewModel
import pl.norririo.treespot.featureSettings.viewModels.OfflinePhotosViewModel
import pl.norririo.treespot.rowerowaMalopolska.AppStart
import pl.norririo.treespot.rowerowaMalopolska.navigation.AppActivity
import pl.norririo.treespot.rowerowaMalopolska.ui.guide.cumulative.CumulativeMapFeatureActivity
import server.StubData
import server.StubServerRule
import pl.norririo.treespot.rowerowaMalopolska.R as AppR

/**
 * The settings screen's jobs from the app's start: the map's drawer opens the settings in
 * AppActivity, and the tasks the screen starts run in the app's BackgroundTaskService.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsFromStartTest {

    @get:Rule
    val server = StubServerRule()

    /**
     * Robolectric's shadow of the application records every started activity and service in
     * queues, which startedActivity and startedServices empty.
     */
    private val application = shadowOf(RuntimeEnvironment.getApplication())

    private lateinit var activity: AppCompatActivity
    private lateinit var screen: View

    @Test
    fun synchronizeNowUpdatesTheDatabaseAndTheScreenShowsItUpToDate() {
        val map = AppStart.startToMap().get()
        val updateTime = KoinContextHandler.get().get<DatabaseUpdateTime>()
        // With the stored update time at zero, the screen is expected to offer a database update,
        // which the next line waits for.
        updateTime.lastModifiedTime = 0L
        openSettings(map)
        AppStart.idleUntil(30) { text(R.id.info_text) == activity.getString(R.string.update_database_2) }

        // Drains the services that the start and the opening queued, so the list read after the
        // click holds only the synchronization it starts.
        startedServices()
        click(R.id.action_button)
        startedServices().forEach(AppStart::runService)

        AppStart.idleUntil(30) { text(R.id.info_text) == activity.getString(R.string.database_is_up_to_date) }
        // The stored time now equals the last-modified value that StubData serves.
        assertEquals(StubData.lastModified, updateTime.lastModifiedTime)
    }

    @Test
    fun synchronizingPhotosFillsTheImageCacheAndTheViewShowsThemSynchronized() {
        openSettings(AppStart.startToMap().get())
        val model = activity.getViewModel<OfflinePhotosViewModel>()
        AppStart.idleUntil(30) { model.viewStateData.value?.let { !it.isLoading && !it.isSynchronized } == true }
        // The cached count before synchronizing, so the wait below can tell that new files
        // arrived.
        val before = model.viewStateData.value!!.filesCached
        // Photos download over Wi-Fi only by default; the test's network is no Wi-Fi.
        if ((view(R.id.over_wifi) as Checkable).isChecked) click(R.id.over_wifi)

        startedServices()
        // The parent id narrows the lookup to the offline photos section, because the same child
        // ids also appear under offline maps.
        click(R.id.synchronize_files, R.id.offline_photos)
        startedServices().forEach(AppStart::runService)

        // the photos count as cached when the image cache answers them: every one of them
        AppStart.idleUntil(30) { model.viewStateData.value?.let { !it.isLoading && it.isSynchronized && it.filesCached > before } == true }
        assertEquals(model.viewStateData.value!!.filesTotal, model.viewStateData.value!!.filesCached)
        assertEquals(activity.getString(R.string.turn_off_synchronization), text(R.id.synchronize_files, R.id.offline_photos))
    }

    @Test
    fun mapAreaPickedInTheCreatorIsStoredForItsZoomsAndTheViewShowsItsSize() {
        openSettings(AppStart.startToMap().get())
        val model = activity.getViewModel<OfflineMapViewModel>()
        AppStart.idleUntil(30) { model.viewStateData.value?.isLoading == false }

        click(R.id.synchronize_files, R.id.offline_maps)
        // The last activity the click started, which is the map area creator's intent; both picks
        // below build a fresh creator from it.
        val opened = startedActivity()
        var frame = 0
        // The area inside the frame, as Download hands it to the map task, after a drag of (dx, dx) px
        fun pickedArea(dx: Float): Pair<LatLngBounds, Intent> {
            // setup runs the creator through create, start and resume.
            val creator = Robolectric.buildActivity(MapAreaActivity::class.java, opened).setup().get()
            // Waits until the size estimate is shown as a text ending in B, so the map has laid
            // out.
            AppStart.idleUntil(30) { creator.findViewById<TextView>(R.id.estimated_size).text.endsWith("B") }
            val map = creator.findViewById<View>(MapR.id.map_view)
            // The frame's width in pixels, kept in the outer variable for the assertions after
            // both picks.
            frame = creator.findViewById<View>(MapR.id.square_image).width
            // The drag presses at (100, 100) and, through minOf(i, 1), moves and lifts at (100 +
            // dx, 100 + dx), 10 ms apart. With dx 0 no touch is sent, so the first pick keeps the
            // starting view.
            if (dx > 0) listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).forEachIndexed { i, action ->
                map.dispatchTouchEvent(MotionEvent.obtain(0L, i * 10L, action, 100f + minOf(i, 1) * dx, 100f + minOf(i, 1) * dx, 0))
            }
            AppStart.idle()
            // Drains again so that single() below sees only the task Download starts; it fails if
            // Download starts none or several.
            startedServices()
            creator.findViewById<View>(R.id.download).performClick()
            val task = startedServices().single()
            return task.extras!!.getParcelable<LatLngBounds>("offlineMapsBounds")!! to task
        }
        val (area, task) = pickedArea(0f)
        val (dragged, _) = pickedArea(40f)
        // Before any drag: the frame's width of map around the start; a drag to the south-east shows land north-west
        val start = TreespotApplication.settings.baseCameraUpdateIngredients.first
        val span = area.northeast.longitude - area.southwest.longitude
        assertTrue(area.contains(LatLng(start.latitude, start.longitude)))
        // The expected span is the frame's width in pixels at 360 degrees per 256 shl 10 pixels, a
        // world of 256-pixel tiles at zoom 10. For example, a 512 px frame gives 360 × 512 /
        // 262144 ≈ 0.703 degrees.
        assertEquals(360.0 * frame / (256 shl 10), span, 3e-3)
        // A 40 px drag moves the west edge by span × 40 / frame degrees; with a 512 px frame that
        // is about 0.055 degrees further west.
        assertEquals(area.southwest.longitude - span * 40 / frame, dragged.southwest.longitude, 3e-3)
        assertTrue(dragged.northeast.latitude > area.northeast.latitude)
        // The map download is given up to 300 seconds.
        AppStart.runService(task, 300)

        val mapnik = File(TreespotApplication.fileSettings.getFileProvider(FileType.MAP).path, "Mapnik")
        // Zoom levels are the Mapnik subdirectories that hold at least one file anywhere beneath
        // them; a name that isn't a number makes toInt throw.
        val zooms = mapnik.listFiles().orEmpty().filter { it.walkTopDown().any(File::isFile) }.map { it.name.toInt() }
        // Every zoom from the minimum to the maximum offline zoom, and no other, must hold tiles.
        assertEquals((SettingsSettings.minOfflineMapsZoom..SettingsSettings.maxOfflineMapsZoom).toList(), zooms.sorted())
        assertTrue(File(mapnik, "${SettingsSettings.maxOfflineMapsZoom}").walkTopDown().count(File::isFile) > 1)
        AppStart.idleUntil(30) { model.viewStateData.value?.let { !it.isLoading && it.sizeMB > 0f } == true }
        assertTrue(text(R.id.files_size, R.id.offline_maps) != "0 MB")
    }

    @Test
    fun wifiOnlySwitchKeepsTheChoice() {
        openSettings(AppStart.startToMap().get())
        val preferences = KoinContextHandler.get().get<SynchronizationPreferences>()
        // The stored choice before the click, so the test passes whichever way the switch starts.
        val before = preferences.synchronizeOverWifiOnly()

        click(R.id.over_wifi)

        assertEquals(!before, preferences.synchronizeOverWifiOnly())
    }

    @Test
    fun languageSwitchChangesTheLocaleTheRepositoriesReadAndRestartsOnTheMapInThatLanguage() {
        openSettings(AppStart.startToMap().get())

        click(R.id.language_pl)
        // The choice takes effect at once, before the restart.
        assertEquals("pl", LanguageManager.currentLocale.language)
        openSettings(restartedMap())
        assertEquals("Język", text(R.id.language_info_text))

        click(R.id.language_en)
        assertEquals("en", LanguageManager.currentLocale.language)
        // Switching back to English also moves the JVM default locale and the application's
        // resource configuration, not only LanguageManager.
        assertEquals("en", Locale.getDefault().language)
        assertEquals("en", RuntimeEnvironment.getApplication().resources.configuration.locales[0].language)
        openSettings(restartedMap())
        assertEquals("Language", text(R.id.language_info_text))
    }

    /** The map the language switch restarts the app on. */
    private fun restartedMap(): CumulativeMapFeatureActivity {
        // Fails if the language switch started no activity.
        val restart = startedActivity()!!
        assertEquals(CumulativeMapFeatureActivity::class.java.name, restart.component!!.className)
        return Robolectric.buildActivity(CumulativeMapFeatureActivity::class.java, restart).setup().get().also { AppStart.idle() }
    }

    @Test
    fun aboutAndPrivacyLinksOpenTheirScreens() {
        openSettings(AppStart.startToMap().get())

        click(R.id.about_app)
        assertEquals(AppR.id.aboutAppFragment, navHost().navController.currentDestination!!.id)
        // Returns to the settings before the next link is clicked; the idle lets the navigation
        // settle.
        navHost().navController.popBackStack()
        AppStart.idle()
        click(R.id.policy_privacy)
        assertEquals(AppR.id.policyPrivacyFragment, navHost().navController.currentDestination!!.id)
    }

    /** The drawer of the map screen opens the settings in AppActivity, as a user does. */
    private fun openSettings(map: CumulativeMapFeatureActivity) {
        // Drains the activities started so far, so the intent read after the click is the one the
        // menu starts.
        startedActivity()
        map.findViewById<View>(AppR.id.menu_settings).performClick()
        activity = Robolectric.buildActivity(AppActivity::class.java, startedActivity()).setup().get()
        AppStart.idle()
        // The cast fails unless the nav host's primary fragment is the settings screen.
        screen = (navHost().childFragmentManager.primaryNavigationFragment as SettingsFragment).requireView()
    }

    private fun navHost() = activity.supportFragmentManager.findFragmentById(AppR.id.nav_host_fragment) as NavHostFragment

    /**
     * With a parent id, the child is searched for inside that parent; otherwise it is searched for
     * anywhere in the settings screen.
     */
    private fun view(id: Int, parent: Int? = null): View =
        (parent?.let { screen.findViewById<View>(it) } ?: screen).findViewById(id)

    private fun text(id: Int, parent: Int? = null) = (view(id, parent) as TextView).text.toString()

    /**
     * Each click idles the main looper, so work the click posts has run before the test reads the
     * screen.
     */
    private fun click(id: Int, parent: Int? = null) {
        view(id, parent).performClick()
        AppStart.idle()
    }

    /** The activities started so far, the last one returned. */
    private fun startedActivity(): Intent? {
        var last: Intent? = null
        // Loops until the queue is empty and keeps the last intent; returns null when nothing was
        // started.
        while (true) last = application.nextStartedActivity ?: return last
    }

    /** Takes the services started so far. */
    private fun startedServices(): List<Intent> = generateSequence { application.nextStartedService }.toList()
}
