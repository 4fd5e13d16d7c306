/*
 * Reports how much disk space the offline map files take. It adds up file lengths under the map
 * provider's folder, including nested folders, and converts the total from bytes to megabytes.
 * Both file-count methods return 0, so callers get only the size.
 */
package pl.norririo.framework.guide.settings.offlineDataProviders

import java.io.File
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.file.FileType
import pl.norririo.framework.core_treespot_framework.settings.model.OfflineDataType
import pl.norririo.framework.core_treespot_framework.settings.offlineData.OfflineDataProvider
import pl.norririo.library.file_manager_library.FileProvider

class OfflineMapDataProvider: OfflineDataProvider {
    override val offlineDataType: OfflineDataType = OfflineDataType.MAP

    val provider: FileProvider = TreespotApplication.fileSettings.getFileProvider(FileType.MAP)

    override suspend fun loadSizeInMB(): Float {
        // Dividing by 1024 × 1024 turns bytes into megabytes: 524,288 bytes gives 0.5.
        return folderSize(File(provider.path))/ (1024f*1024f)
    }

    private fun folderSize(directory: File): Long {
        var length: Long = 0
        // A path that is not a directory makes listFiles return null, which is treated as empty,
        // so the size comes out as 0.
        for (file in directory.listFiles() ?: emptyArray()) {
            length += if (file.isFile)
                file.length()
            else
                folderSize(file)
        }
        return length
    }

    override suspend fun loadTotalFilesSize(): Int {
        return 0
    }

    override suspend fun loadCachedFilesSize(): Int {
        return 0
    }
}
