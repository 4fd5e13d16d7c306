/*
 * Checks for files and places them in one directory, with names taken relative to path.
 */
package pl.norririo.library.file_manager_library

import java.io.File

/**
 * Files of one directory at [path], looked up by file name.
 */
class FileProvider(val path: String) {

    fun exists(fileName: String): Boolean = File(path, fileName).exists()

    /**
     * Moves [file] into the directory under [fileName], replacing a file of that name.
     */
    fun moveFile(fileName: String, file: File) {
        val target = File(path, fileName)
        target.parentFile?.mkdirs()
        // Copying and then deleting works across file systems; if the copy throws, the source file
        // stays where it was.
        file.copyTo(target, overwrite = true)
        file.delete()
    }
}
