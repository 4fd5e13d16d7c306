/*
 * Measures panorama content stored offline. Panorama records come from the multimedia query
 * filtered to the PANORAMA type. A record counts as cached when a file named after its id exists
 * with a .jpg or .png extension. The size, unlike the counts, adds up every file in the folder,
 * whether or not a record matches it.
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

class PanoramaDataProvider: OfflineDataProvider {
    override val offlineDataType: OfflineDataType = OfflineDataType.PANORAMAS

    val provider: FileProvider = TreespotApplication.fileSettings.getFileProvider(FileType.PANORAMA)

    private fun loadPanoramaMultimedia(): List<Multimedia> {
        return MultimediaRepository().simpleGetAndConvertItems(
            MultimediaSqlBuilder().withType().buildSql(false)
        )
            .filter { it.type == MultimediaType.PANORAMA }
    }

    override suspend fun loadSizeInMB(): Float {
        // Only direct children are summed, without descending into subfolders. A missing folder
        // gives 0.
        val length = File(provider.path).listFiles()?.sumOf{ it.length() } ?: 0L
        return length/ (1024f*1024f)
    }

    override suspend fun loadCachedFilesSize(): Int {
        // A record that has both 12.jpg and 12.png is still counted once.
        return loadPanoramaMultimedia().count{ provider.exists("${it.id}.jpg") || provider.exists("${it.id}.png") }
    }

    override suspend fun loadTotalFilesSize(): Int {
        // The total is the number of panorama records, whether or not their files exist.
        return loadPanoramaMultimedia().size
    }
}
