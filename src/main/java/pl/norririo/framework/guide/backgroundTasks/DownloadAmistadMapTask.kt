/*
 * Downloads offline map tiles for a bounding box and a zoom range read from the extras bundle. The
 * updater builds the list of tile URLs, and each tile is then downloaded in turn into the path of
 * the map file provider. Progress is reported in coarse steps, and the loop returns early once the
 * task is interrupted.
 */
package pl.norririo.framework.guide.backgroundTasks

import android.os.Bundle
import com.google.android.gms.maps.model.LatLngBounds
import library.admistad.pl.map_library.downloader.AmistadOsmOfflineMapsUpdater
import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core.taskSystem.TaskServiceState
import pl.norririo.framework.core.taskSystem.TaskState
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.file.FileType
import pl.norririo.framework.core_treespot_framework.tasks.TreespotTaskConstants
import pl.norririo.framework.guide.backgroundTasks.taskStates.downloadingOfflineMapsTask

class DownloadAmistadMapTask(
    private val url: String,
    private val extras: Bundle,
) : BackgroundTask(TreespotTaskConstants.DOWNLOAD_AMISTAD_MAP_TASK, true,true) {


    override suspend fun doExecute(
        receiver: (TaskState) -> Unit,
        errorReceiver: (TaskServiceState.ERROR) -> Unit
    ) {
        // Requires a LatLngBounds under "offlineMapsBounds", since the cast to a non-null type
        // throws when the key is absent. A missing zoom key reads as 0.
        val latLngBounds = extras.get("offlineMapsBounds") as LatLngBounds
        val minZoom = extras.getInt("minOfflineMapsZoom")
        val maxZoom = extras.getInt("maxOfflineMapsZoom")

        val updater = AmistadOsmOfflineMapsUpdater(
            url = url,
            latLngBounds = latLngBounds,
            zoomStart = minZoom,
            zoomEnd = maxZoom
        )
        val urlList = updater.getMapTileUrlList()
        var lastProgress = -1

        for (index in urlList.indices) {
            if (isInterrupted) {
                return
            }
            var progress = TaskState.calcProgress(index, urlList.size)
            // Report progress only when it advanced by at least 4 points
            if (progress - lastProgress >= 4 || lastProgress == -1) {
                lastProgress = progress
                receiver(downloadingOfflineMapsTask.copy(progress = progress))
            } else {
                progress = lastProgress
            }
            // A failing tile is logged and skipped, so one bad download does not stop the
            // remaining tiles.
            try {
                val path = TreespotApplication.fileSettings.getFileProvider(FileType.AMISTAD_MAP).path
                updater.download(path, urlList[index])
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

    }


}
