/*
 * Encodes an item's date as epoch milliseconds in a file name, "<id>_<millis>" plus extension, or
 * "<id>" plus extension with no date, and reads it back. The other methods parse those names to
 * check whether a stored file matches an item's modification time and to pick older copies for
 * removal. Parsing goes through extractDate, so names must follow this pattern. Callers supply the
 * file lists, and nothing is read from or deleted on disk here.
 */
package pl.norririo.treespot.coretreespotbridge.file

import java.io.File
import java.util.Date

/**
 * Simple file manager which stores the file's date in its name.
 */
abstract class DateFileManager {

    /**
     * With itemId 7 and a date of 1500 ms, the name is 7_1500 plus fileExtension.ext; a null date
     * gives 7 plus the extension.
     */
    fun createFileName(
        itemId: Int,
        fileExtension: FileExtension,
        date: Date?
    ) = date?.let { "${itemId}_${it.time}${fileExtension.ext}" } ?: "$itemId${fileExtension.ext}"

    /**
     * Takes the first name with the "<id>_" prefix in collection order; "12_…" does not match id
     * 1. An undated file gives null.
     */
    fun getFileDate(files: Collection<File>, itemId: Int, fileExtension: FileExtension): Date? =
        files.map { it.name }.firstOrNull { it.startsWith("${itemId}_") }?.let {
            extractDate(it, itemId, fileExtension)
        }

    fun isFileUpToDate(
        itemModificationDate: Date?,
        files: Collection<File>,
        itemId: Int,
        fileExtension: FileExtension
    ): Boolean {

        val fileExists = getFile(itemId, files, fileExtension) != null

        // With no item date, any matching file counts as current; otherwise the dates must be
        // equal to the millisecond, so an undated file is never current.
        return if (itemModificationDate == null) {
            fileExists
        } else {
            val fileDate = getFileDate(files, itemId, fileExtension)
            if (fileDate == null) {
                false
            } else {
                val itemModificationTs = itemModificationDate.time
                val fileTs = fileDate.time
                itemModificationTs == fileTs
            }
        }
    }

    fun getFile(tripId: Int, files: Collection<File>, fileExtension: FileExtension) = files.firstOrNull {
        it.name == "$tripId${fileExtension}" || it.name.startsWith("${tripId}_")
    }

    fun findFilesToRemove(
        files: List<File>,
        itemId: Int,
        fileExtension: FileExtension
    ): List<File> {

        // The check is on the whole list, not on the files that match this id.
        return if (files.size < 2) {
            emptyList()
        } else {
            // Matches are sorted by their embedded date and all but the newest are returned, so
            // 3_100 and 3_200 leave only 3_200.
            files.filter { it.name == "$itemId${fileExtension}" || it.name.startsWith("${itemId}_") }
                .map { it to extractDate(it.name, itemId, fileExtension) }
                .sortedBy { it.second }
                .map { it.first }
                .dropLast(1)
        }
    }

    /**
     * Removes the first "<id>_" and every occurrence of the extension's string form, then parses
     * what remains as milliseconds; toLong throws NumberFormatException if anything else is left.
     */
    private fun extractDate(name: String, itemId: Int, fileExtension: FileExtension): Date {
        return name.replaceFirst("${itemId}_", "")
            .replace(fileExtension.toString(), "")
            .toLong()
            .let {
                Date(it)
            }
    }
}
