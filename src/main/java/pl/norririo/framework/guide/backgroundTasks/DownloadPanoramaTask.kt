/*
 * Downloads panorama images for multimedia records and keeps the local panorama folder in step
 * with them. doExecute checks the Wi-Fi-only setting, then calls downloadPanoramas. That method
 * queries multimedia rows and keeps the panorama ones. It fetches each missing file and reports
 * throttled progress through the receiver. Last, it deletes stored files whose names match no
 * panorama. The name "<id>.jpg" is both the download target and the key for cleanup.
 */
package pl.norririo.framework.guide.backgroundTasks

import java.io.File
import org.koin.android.ext.android.inject
import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core.taskSystem.TaskServiceState
import pl.norririo.framework.core.taskSystem.TaskState
import pl.norririo.framework.core_database.types.MultimediaType
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.file.FileType
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.tasks.TreespotTaskConstants
import pl.norririo.framework.guide.backgroundTasks.taskStates.downloadingAudioTask
import pl.norririo.framework.guide.repository.multimediaRepository.MultimediaRepository
import pl.norririo.framework.treespot_database.sqlBuilder.MultimediaSqlBuilder
import pl.norririo.library.android_utils_library.isConnectedViaWiFi
import pl.norririo.library.file_manager_library.FileLoader
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.coretreespotbridge.multimedia.UrlProvider

class DownloadPanoramaTask : BackgroundTask(
    serviceTask = TreespotTaskConstants.DOWNLOAD_PANORAMA_TASK,
    needsInternetConnection = true,
    canBeCancelled = true
) {

    /**
     * Resolved lazily from the application's Koin container on first access.
     */
    private val synchronizationPreferences: SynchronizationPreferences by TreespotApplication.application.inject()

    override suspend fun doExecute(
        receiver: (TaskState) -> Unit,
        errorReceiver: (TaskServiceState.ERROR) -> Unit
    ) {
        // With Wi-Fi-only set and no Wi-Fi connection, the task returns at once: nothing is
        // downloaded or cleaned up, and no progress or error is reported.
        if (synchronizationPreferences.synchronizeOverWifiOnly()) {
            if (TreespotApplication.application.isConnectedViaWiFi()) {
                downloadPanoramas(receiver)
            }
        } else {
            downloadPanoramas(receiver)
        }
    }

    private fun downloadPanoramas(receiver: (TaskState) -> Unit) {
        val repository = MultimediaRepository()
        val multimediaList = repository.simpleGetAndConvertItems(
            MultimediaSqlBuilder()
                .withType()
                .buildSql(false)
        )

        val panoramaLoader = FileLoader.OnlineLoader(TreespotApplication.application)

        val panoramaFileProvider =
            TreespotApplication.fileSettings.getFileProvider(FileType.PANORAMA)

        val panoramas = multimediaList
            .filter { it.type == MultimediaType.PANORAMA }

        // The value -1 means nothing has been reported yet, so the first panorama always sends a
        // progress update.
        var previousPartProgress = -1
        panoramas
            .forEachIndexed { index, panorama ->
                val panoramaUrl = UrlProvider.getItemPictureUrl(panorama.id, ImageSize.XXLARGE)
                val panoramaFileName = "${panorama.id}.jpg"
                // Files already present are skipped, so a rerun fetches only missing ones; when
                // load returns null, no file is stored and the next run tries again.
                if (!panoramaFileProvider.exists(panoramaFileName)) {
                    val panoramaFile = panoramaLoader.load(panoramaUrl)
                    if (panoramaFile != null) {
                        panoramaFileProvider.moveFile(panoramaFileName, panoramaFile)
                    }
                }

                val partProgress = TaskState.calcProgress(index, panoramas.size)
                // Updates are sent only after progress has risen by at least 4 since the last one:
                // after reporting 10, the values 12 and 13 are skipped and 14 is sent.
                if (partProgress - previousPartProgress >= 4 || previousPartProgress == -1) {
                    previousPartProgress = partProgress
                    receiver(downloadingAudioTask.copy(progress = partProgress))
                }
            }

        // Built the same way as the download name, so cleanup matches exactly the files this task
        // stores.
        val existingPanoramaFileNames = panoramas
            .map { "${it.id}.jpg" }

        // Remove stored panoramas that no longer belong to any multimedia item
        File(panoramaFileProvider.path).listFiles()?.toList()?.forEach { file ->
            if (!existingPanoramaFileNames.contains(file.name)) {
                // If there are no panoramas, every file in the folder is deleted; if listFiles
                // returns null, cleanup is skipped.
                file.delete()
            }
        }
    }
}
