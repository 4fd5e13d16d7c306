package pl.norririo.framework.guide.backgroundTasks

import android.os.Bundle
import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core_treespot_framework.backgroundTask.DownloadDatabaseTask
import pl.norririo.framework.core_treespot_framework.tasks.TreespotTaskConstants
import pl.norririo.framework.treespot_database.TreespotDatabaseManager

/**
 * Dostawca zadań taskSystem
 */
class GuideTaskProvider(extras: Bundle = Bundle()) {
    /**
     * Tasks are created eagerly when the provider is built. The database manager's current
     * database is read once here and passed to the tasks that need it; the offline map tasks read
     * their bounds and zooms from the extras the service was started with.
     */
    val tasks: List<BackgroundTask> = listOf(

            DownloadDatabaseTask(TreespotTaskConstants.UPDATE_DATABASE_TASK, TreespotDatabaseManager),
            DownloadPhotosTask(),
            DownloadPanoramaTask(),
            ExtractGpxFromAssetsTask(),
            ExtractAudioFromAssetsTask(),
            DownloadGpxTask(TreespotDatabaseManager, TreespotDatabaseManager.currentDatabase),
            PageImageDownloadTask(),
            CreateRouterTask(TreespotDatabaseManager.currentDatabase),
            CreateNavigationRouterTask(TreespotDatabaseManager.currentDatabase),
            DownloadAudioTask(),
            DownloadMapTask(extras),
            DownloadAmistadMapTask(AMISTAD_MAP_URL, extras),
            DownloadColorBackgroundTask())

    private companion object {
        const val AMISTAD_MAP_URL = "https://a.tile.openstreetmap.org"
    }
}
