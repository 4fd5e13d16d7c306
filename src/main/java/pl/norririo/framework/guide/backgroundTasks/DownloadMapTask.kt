/*
 * Downloads OpenStreetMap tiles for an area and a zoom range given in the task extras. The tiles
 * are saved into the map file directory. OsmOfflineMapsUpdater builds the list of tile URLs, which
 * is then fetched one by one. The loop stops early when the task is interrupted, and a tile that
 * fails is logged and skipped.
 */
package pl.norririo.framework.guide.backgroundTasks

import android.os.Bundle
import com.google.android.gms.maps.model.LatLngBounds
import library.admistad.pl.map_library.downloader.OsmOfflineMapsUpdater
import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core.taskSystem.TaskServiceState
import pl.norririo.framework.core.taskSystem.TaskState
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.file.FileType
import pl.norririo.framework.core_treespot_framework.tasks.TreespotTaskConstants
import pl.norririo.framework.guide.backgroundTasks.taskStates.downloadingOfflineMapsTask

class DownloadMapTask(private val extras: Bundle) : BackgroundTask(TreespotTaskConstants.DOWNLOAD_MAP_TASK, showOnNotification = false, needsInternetConnection = true) {

    override suspend fun doExecute(receiver: TaskState.() -> Unit, errorReceiver: TaskServiceState.ERROR.() -> Unit) {
        // The cast throws if the bounds extra is missing; the getInt calls below yield 0 for a
        // missing zoom.
        val bounds = extras["offlineMapsBounds"] as LatLngBounds
        val minZoom = extras.getInt("minOfflineMapsZoom")
        val maxZoom = extras.getInt("maxOfflineMapsZoom")
        // The format placeholders in the template are filled in by the updater for each tile.
        val offlineMapsUpdater = OsmOfflineMapsUpdater(
            "http://%s.tile.openstreetmap.org/%d/%d/%d.png",
            "Mapnik",
            bounds, minZoom, maxZoom
        )
        val mapTileUrlList = offlineMapsUpdater.mapTileUrlList
        var progressPostInterval = -1
        mapTileUrlList.forEachIndexed { i, it ->

            if (isInterrupted) return

            val calcProgress = TaskState.calcProgress(i, mapTileUrlList.size)
            // Progress is only posted after a change of at least 4 points
            val progress =
                if (calcProgress.minus(progressPostInterval) >= 4 || progressPostInterval == -1) {
                    receiver.invoke(downloadingOfflineMapsTask.copy(progress = calcProgress))
                    calcProgress
                } else progressPostInterval

            // A failing tile is printed and skipped, so one bad tile does not stop the rest.
            try {
                offlineMapsUpdater.download(TreespotApplication.fileSettings.getFileProvider(FileType.MAP).path, it)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Updated after the download, so it always holds the last value that was posted.
            progressPostInterval = progress
        }
    }

}
