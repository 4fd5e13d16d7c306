package pl.norririo.framework.guide.backgroundTasks

import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core_treespot_framework.backgroundTask.DownloadDatabaseTask
import pl.norririo.framework.core_treespot_framework.tasks.TreespotTaskConstants
import pl.norririo.framework.treespot_database.TreespotDatabaseManager

/**
 * Dostawca zadań taskSystem
 */
class GuideTaskProvider {
    /**
     * Tasks are created eagerly when the provider is built. The database manager's current
     * database is read once here and passed to the tasks that need it.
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
            DownloadAudioTask())
}
