package pl.norririo.treespot.featureSettings

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import java.io.File
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.norririo.framework.core.init.Core
import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.framework.core.taskSystem.TaskEmitter
import pl.norririo.framework.core_database.DatabaseApplication
import pl.norririo.framework.core_database.DatabaseInitializator
import pl.norririo.framework.core_database.configuration.AbstractDatabaseSettings
import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.database.TreespotDatabase
import pl.norririo.framework.core_treespot_framework.file.FileType
import pl.norririo.framework.core_treespot_framework.file.TreespotFileSettings
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.settings.model.OfflineDataType
import pl.norririo.framework.core_treespot_framework.settings.offlineData.photo.OfflinePhotoDataProvider
import pl.norririo.framework.core_treespot_framework.settings.viewModel.offlineData.OfflineDataViewModel
import pl.norririo.framework.core_treespot_framework.settings.viewModel.offlineData.OfflineModuleViewState
import pl.norririo.framework.core_treespot_framework.tasks.ServiceTaskProvider
import pl.norririo.framework.guide.settings.offlineDataProviders.OfflineMapDataProvider
import pl.norririo.treespot.featureSettings.viewModels.OfflineMapViewModel
import pl.norririo.treespot.featureSettings.viewModels.OfflinePhotosViewModel

@RunWith(RobolectricTestRunner::class)
class OfflineDataAndLanguageTest {

    private val app = RuntimeEnvironment.getApplication()

    private val noTasks = object : ServiceTaskProvider {
        override val allServiceTasks: List<Pair<ServiceTask, Int>> = emptyList()
        override fun getOfflineDataServiceTasks(): List<Pair<ServiceTask, Int>> = emptyList()
        override fun getSynchronizedServiceTasks(offlineDataType: OfflineDataType): List<Pair<ServiceTask, Int>> = emptyList()
        override fun getServiceTasksForType(offlineDataType: OfflineDataType): List<Pair<ServiceTask, Int>> = emptyList()
        override fun getServiceTasksForDatabase(database: TreespotDatabase): List<Pair<ServiceTask, Int>> = emptyList()
    }

    private fun writeMegabytes(file: File, megabytes: Int) {
        file.parentFile!!.mkdirs()
        file.writeBytes(ByteArray(megabytes * 1024 * 1024))
    }

    /** Starts the model with an idle task service and waits for its first loaded state. */
    private fun loadedState(model: OfflineDataViewModel): OfflineModuleViewState {
        model.viewStateData.observeForever { }
        model.start()
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            val state = model.viewStateData.value
            if (state != null && !state.isLoading && state.sizeMB > 0f) return state
            Thread.sleep(20)
        }
        throw AssertionError("no loaded state: ${model.viewStateData.value}")
    }

    @Test
    fun offlinePhotosReportTheSizeOfGlidesPhotoCache() {
        writeMegabytes(File(Glide.getPhotoCacheDir(app), "photo.0"), 3)

        val model = OfflinePhotosViewModel(
            getOfflineDataProvider = OfflinePhotoDataProvider(app, emptyList()),
            syncPreferences = SynchronizationPreferences(app),
            serviceTaskProvider = noTasks,
            taskEmitter = TaskEmitter()
        )

        assertEquals(3f, loadedState(model).sizeMB, 0.001f)
    }

    @Test
    fun offlineMapReportsTheSizeOfTheDownloadedTiles() {
        Core.appContext = app
        TreespotApplication.fileSettings = TreespotFileSettings
        val mapFolder = File(TreespotFileSettings.getFileProvider(FileType.MAP).path)
        writeMegabytes(File(mapFolder, "12/2288/1387.png"), 1)
        writeMegabytes(File(mapFolder, "12/2289/1387.png"), 1)

        val model = OfflineMapViewModel(
            getOfflineDataProvider = OfflineMapDataProvider(),
            syncPreferences = SynchronizationPreferences(app),
            serviceTaskProvider = noTasks,
            taskEmitter = TaskEmitter()
        )

        assertEquals(2f, loadedState(model).sizeMB, 0.001f)
    }

    @Test
    fun languageSwitchChangesTheLocaleAndKeepsIt() {
        DatabaseApplication.initialize(DatabaseInitializator(app, object : AbstractDatabaseSettings() {}))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        assertEquals("pl", LanguageManager(activity).let { Locale.getDefault().language })

        LanguageManager(activity).setLanguage(activity, "en")

        assertEquals("en", Locale.getDefault().language)
        assertEquals("en", activity.resources.configuration.locales[0].language)
        assertEquals("en", app.resources.configuration.locales[0].language)
        // a manager made later, as after the restart, applies the chosen language again
        Locale.setDefault(Locale("pl"))
        LanguageManager(activity)
        assertEquals("en", Locale.getDefault().language)
    }
}
