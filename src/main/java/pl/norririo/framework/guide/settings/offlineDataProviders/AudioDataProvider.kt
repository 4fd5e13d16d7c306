/*
 * Measures the audio guide content stored offline. Multimedia records are loaded from the database
 * and kept only if their type is SOUND, and each one is expected as a file named after its id with
 * an .mp3 extension in the audio provider's folder. From that list come the megabytes used, the
 * number of files present and the number expected.
 */
package pl.norririo.framework.guide.settings.offlineDataProviders

import java.io.File
import pl.norririo.framework.core_database.types.MultimediaType
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.entities.Multimedia
import pl.norririo.framework.core_treespot_framework.file.FileType
import pl.norririo.framework.core_treespot_framework.settings.model.OfflineDataType
import pl.norririo.framework.core_treespot_framework.settings.offlineData.OfflineDataProvider
import pl.norririo.framework.guide.repository.multimediaRepository.MultimediaRepository
import pl.norririo.framework.treespot_database.sqlBuilder.MultimediaSqlBuilder
import pl.norririo.library.file_manager_library.FileProvider

class AudioDataProvider: OfflineDataProvider {
    override val offlineDataType: OfflineDataType = OfflineDataType.AUDIO_GUIDE_MULTIMEDIA

    val provider: FileProvider = TreespotApplication.fileSettings.getFileProvider(FileType.AUDIO)

    /**
     * Each call runs a new query, so every load method reads the database on its own.
     */
    private fun loadAudioMultimedia(): List<Multimedia> {
        return MultimediaRepository().simpleGetAndConvertItems(
            MultimediaSqlBuilder().withType().buildSql(false)
        )
            .filter { it.type == MultimediaType.SOUND }
    }

    override suspend fun loadSizeInMB(): Float {
        // Only files that belong to known audio multimedia are counted
        val files = loadAudioMultimedia().map { "${it.id}.mp3" }
        // Only the top level of the folder is scanned, and files that match no record id are
        // ignored. For example, record 12 matches 12.mp3. A missing folder gives 0.
        val length = File(provider.path).listFiles()?.filter { files.contains(it.name) }?.sumOf{ it.length() } ?: 0L
        return length/ (1024f*1024f)
    }

    override suspend fun loadCachedFilesSize(): Int {
        // A record counts only if its file exists, so the result never exceeds loadTotalFilesSize.
        return loadAudioMultimedia().count{ provider.exists("${it.id}.mp3") }
    }

    override suspend fun loadTotalFilesSize(): Int {
        return loadAudioMultimedia().size
    }
}
