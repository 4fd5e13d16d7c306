package pl.norririo.framework.guide.backgroundTasks

import java.net.URL
import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core.taskSystem.ErrorReceiver
import pl.norririo.framework.core.taskSystem.TaskState
import pl.norririo.framework.core.taskSystem.TaskStateReceiver
import pl.norririo.framework.core_treespot_framework.tasks.TreespotTaskConstants
import pl.norririo.framework.guide.aboutApp.AboutAppImageDir
import pl.norririo.framework.guide.converters.PageConverter
import pl.norririo.framework.treespot_database.TreespotDatabaseManager

/**
 * Downloads the images the pages name (page.images, comma separated) into [AboutAppImageDir], so
 * page content can show them offline; an image already saved is kept.
 */
class PageImageDownloadTask : BackgroundTask(
    TreespotTaskConstants.DOWNLOAD_PICTURES_TASK, showOnNotification = false, needsInternetConnection = true
) {

    /**
     * Reads every page's image list from the current database with a raw query, splits it into
     * names, and downloads each name from the server's upload files path into AboutAppImageDir. An
     * internet connection is required. A failed image is printed and skipped, so the remaining
     * names are still tried.
     */
    override suspend fun doExecute(receiver: TaskStateReceiver, errorReceiver: ErrorReceiver) {
        // The database is taken at run time from whatever the manager currently holds.
        val helper = TreespotDatabaseManager.currentDatabase.getDatabaseHelper()
        // Only id and images are selected, so PageConverter has no other page columns to read.
        val pages = PageConverter().fastConvertToList(
            helper.readableDatabase.rawQuery("SELECT page.id, page.images FROM page", arrayOf())
        )
        // For example, "a.jpg, b.png,," on one page gives a.jpg and b.png: a null list becomes
        // empty, pieces are trimmed and empty ones are dropped. Names repeated across pages are
        // kept, so each mention leads to its own download.
        val names = pages.flatMap { it.images.orEmpty().split(",") }.map { it.trim() }.filter { it.isNotEmpty() }
        names.forEachIndexed { index, name ->
            if (isInterrupted) return
            // Progress is reported before each download, based on the index within the flattened
            // name list.
            receiver(downloadingPageImagesTask.copy(progress = TaskState.calcProgress(index, names.size)))
            try {
                // use closes the buffered connection stream after saveImage returns or throws.
                URL("${TreespotDatabaseManager.baseUrl}/upload/files/$name").openStream().buffered().use {
                    AboutAppImageDir.saveImage(name, it)
                }
            } catch (e: Exception) {
                // The exception is only printed, so the loop continues with the next name.
                e.printStackTrace()
            }
        }
    }

    private companion object {
        val downloadingPageImagesTask = TaskState("Pobieranie obrazów stron", 0)
    }
}
