/*
 * Ties the generic date-based file helpers of DateFileManager to the GPX extension and to the
 * app's gpx assets directory. GpxConverter and GpxDownloader use it for naming, lookup and
 * freshness checks.
 */
package pl.norririo.treespot.coretreespotbridge.gpx

import java.io.File
import java.util.Date

import pl.norririo.framework.core.assets.Assets
import pl.norririo.framework.core.init.Core
import pl.norririo.treespot.coretreespotbridge.file.DateFileManager
import pl.norririo.treespot.coretreespotbridge.file.FileExtension

internal class GpxFileManager : DateFileManager() {

    /**
     * Recomputed on every access from Core.appContext rather than cached.
     */
    val gpxDirectory: File
        get() = File(Assets.getDirPath(Core.appContext, GpxConverter.gpxDirectory))

    // lists every file in the gpx directory
    fun getGpxFiles(gpxDirectory: File) = gpxDirectory.listFiles().orEmpty().toList()

    fun createFileName(
        itemId: Int,
        date: Date?
    ) = createFileName(itemId, FileExtension.GPX, date)

    fun getGpxFileDate(
        files: Collection<File>,
        itemId: Int,
    ) = getFileDate(files, itemId, FileExtension.GPX)

    fun isGpxUpToDate(
        tripModificationDate: Date?,
        files: Collection<File>,
        itemId: Int
    ) = isFileUpToDate(tripModificationDate, files, itemId, FileExtension.GPX)

    fun getGpxFile(tripId: Int, files: Collection<File>) = getFile(tripId, files, FileExtension.GPX)

    fun findFilesToRemove(files: List<File>, itemId: Int): List<File> {
        return findFilesToRemove(files, itemId, FileExtension.GPX)
    }
}
