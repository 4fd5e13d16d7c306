/*
 * Downloads the audio files of sound multimedia into the audio file directory, then deletes any
 * file there that matches no current sound entry. doExecute applies the Wi-Fi-only synchronization
 * preference before calling downloadAudioMultimedias. That method reads all multimedia rows, keeps
 * the SOUND ones and fetches each missing file from the server by id. It reports progress through
 * the receiver only in steps of at least four. The task runs without a notification.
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
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.sqlBuilder.MultimediaSqlBuilder
import pl.norririo.library.android_utils_library.isConnectedViaWiFi
import pl.norririo.library.file_manager_library.FileLoader

class DownloadAudioTask : BackgroundTask(
    TreespotTaskConstants.DOWNLOAD_AUDIO_TASK, needsInternetConnection = true, showOnNotification = false
) {

    /**
     * Resolved lazily through Koin from the application instance on first access.
     */
    private val synchronizationPreferences: SynchronizationPreferences by TreespotApplication.application.inject()

    override suspend fun doExecute(receiver: TaskState.() -> Unit,
                                   errorReceiver: TaskServiceState.ERROR.() -> Unit) {
        // When Wi-Fi-only is set and the device is not on Wi-Fi, the task returns at once, with no
        // downloads, no cleanup and no call to errorReceiver.
        if (synchronizationPreferences.synchronizeOverWifiOnly()) {
            if (TreespotApplication.application.isConnectedViaWiFi()) downloadAudioMultimedias(receiver)
        } else downloadAudioMultimedias(receiver)
    }

    private
    fun downloadAudioMultimedias(receiver: TaskState.() -> Unit) {
        val multimediaRepository = MultimediaRepository()
        // The query is not limited to sound entries; the SOUND filter is applied in memory below.
        val sql = MultimediaSqlBuilder().withType()
            .buildSql(false)
        val multimedias = multimediaRepository.simpleGetAndConvertItems(sql)
        val onlineFileLoader = FileLoader.OnlineLoader(TreespotApplication.application)
        val fileProvider = TreespotApplication.fileSettings.getFileProvider(FileType.AUDIO)
        val audioMultimedias = multimedias.filter { it.type == MultimediaType.SOUND }
        var progressPostInterval = -1
        audioMultimedias.forEachIndexed { i, it ->
            val url = "${TreespotDatabaseManager.baseUrl}/media/get/${it.id}"
            val fileName = "${it.id}.mp3"
            // A file already on disk is never fetched again, even if the server copy has changed.
            if (!fileProvider.exists(fileName)) {
                // A null result from the loader skips the move, and progress still advances for
                // that entry.
                val audioFile = onlineFileLoader.load(url)
                audioFile?.let { fileProvider.moveFile(fileName, it) }
            }
            val calcProgress = TaskState.calcProgress(i, audioMultimedias.size)
            // The first entry always posts, since the interval starts at -1; after that only a
            // rise of at least 4 posts. For example, after posting 10, the values 11 to 13 are
            // skipped and 14 is posted. The final value may not be posted.
            if (calcProgress.minus(progressPostInterval) >= 4 || progressPostInterval == -1) {
                receiver.invoke(downloadingAudioTask.copy(progress = calcProgress))
                progressPostInterval = calcProgress
            }
        }
        // Delete audio files that no longer belong to any sound multimedia
        audioMultimedias.map { "${it.id}.mp3" }.let { ids ->
            File(fileProvider.path).listFiles()?.toList()
                ?.filter { !ids.contains(it.name) }?.forEach {
                    // The directory listing is compared by exact file name, so a file with any
                    // other name is removed. If there are no sound entries, every file goes; a
                    // null listing deletes nothing.
                    it.delete()
                }
        }
    }
}
