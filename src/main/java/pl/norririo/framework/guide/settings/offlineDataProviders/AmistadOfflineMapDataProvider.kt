/*
 * Reports how much disk space the Amistad map files take. It sums file lengths under the
 * provider's folder, walking subfolders recursively, and converts the bytes to megabytes. The
 * file-count methods return 0, so only the size carries information.
 */
package pl.norririo.framework.guide.settings.offlineDataProviders

import java.io.File
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.file.FileType
import pl.norririo.framework.core_treespot_framework.settings.model.OfflineDataType
import pl.norririo.framework.core_treespot_framework.settings.offlineData.OfflineDataProvider
import pl.norririo.library.file_manager_library.FileProvider

class AmistadOfflineMapDataProvider: OfflineDataProvider {
    override val offlineDataType: OfflineDataType = OfflineDataType.MAP

    val provider: FileProvider = TreespotApplication.fileSettings.getFileProvider(FileType.AMISTAD_MAP)

    override suspend fun loadSizeInMB(): Float {
        // Example: 3,145,728 bytes divided by 1,048,576 gives 3.0 MB.
        return folderSize(File(provider.path))/ (1024f*1024f)
    }

    private fun folderSize(directory: File): Long {
        var length: Long = 0
        // listFiles returns null when the path is not a readable directory, so a missing folder
        // adds 0 bytes instead of failing.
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
