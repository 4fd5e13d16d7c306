/*
 * Runs as a background task without a notification and walks the asset listing in order. It
 * reports progress before each file and copies that file only if it is not already in the audio
 * folder. An interrupt ends the task, and files copied so far stay in place.
 */
package pl.norririo.framework.guide.backgroundTasks

import java.io.File
import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core.taskSystem.ErrorReceiver
import pl.norririo.framework.core.taskSystem.TaskState
import pl.norririo.framework.core.taskSystem.TaskStateReceiver
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.file.FileType
import pl.norririo.framework.core_treespot_framework.tasks.TreespotTaskConstants
import pl.norririo.framework.guide.backgroundTasks.taskStates.downloadingAudioTask

/**
 * Copies the recordings bundled in the assets' audio directory to the audio folder
 * DownloadAudioTask fills ("<multimedia id>.mp3"); a file already there is kept.
 */
class ExtractAudioFromAssetsTask : BackgroundTask(TreespotTaskConstants.EXTRACT_AUDIO_FILES, showOnNotification = false) {

    override suspend fun doExecute(receiver: TaskStateReceiver, errorReceiver: ErrorReceiver) {
        val assets = TreespotApplication.application.assets
        // mkdirs creates the folder when it is missing. Its result is ignored, so an existing
        // folder is fine.
        val directory = File(TreespotApplication.fileSettings.getFileProvider(FileType.AUDIO).path).apply { mkdirs() }
        // A missing or empty asset directory gives an empty array, so the task finishes without
        // reporting any progress.
        val names = assets.list(AUDIO_ASSETS_DIRECTORY).orEmpty()
        // The interrupt flag is checked before each file, never in the middle of a copy.
        names.forEachIndexed { index, name ->
            if (isInterrupted) return
            // This copies the shared audio state with the current progress. The progress is
            // computed from the index before the copy, so it counts files started rather than
            // files finished.
            receiver(downloadingAudioTask.copy(progress = TaskState.calcProgress(index, names.size)))
            val file = File(directory, name)
            // Only existence is checked; size and content are never compared, so an older file
            // with the same name is kept.
            if (!file.exists()) {
                // Both streams are closed by use, even when the copy throws.
                assets.open("$AUDIO_ASSETS_DIRECTORY/$name").use { input ->
                    file.outputStream().use { input.copyTo(it) }
                }
            }
        }
    }

    private companion object {
        const val AUDIO_ASSETS_DIRECTORY = "audio"
    }
}
