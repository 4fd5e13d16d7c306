/*
 * FileSettings backed by the application's private files directory.
 */
package pl.norririo.framework.core_treespot_framework.file

import java.io.File
import pl.norririo.framework.core.init.Core
import pl.norririo.library.file_manager_library.FileProvider

/**
 * Each [FileType] gets its own folder under the application's files directory.
 */
object TreespotFileSettings : FileSettings {

    /**
     * Makes a new provider on every call, rooted at filesDir/folderName, for example .../files/map
     * for MAP.
     */
    override fun getFileProvider(fileType: FileType): FileProvider =
        FileProvider(File(Core.appContext.filesDir, fileType.folderName).path)
}
