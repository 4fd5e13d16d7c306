/*
 * Writes a stream to a file in the public Downloads directory with plain java.io, for devices
 * below Android Q. addFile rejects newer SDKs and hands off to a helper. The helper builds the
 * target folder, creates the file and copies the bytes into it, turning any exception into false.
 */
package pl.norririo.framework.core.downloads

import android.os.Build
import android.os.Environment

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

class LegacyDownloadDirectory : DownloadsDirectory {
    override fun addFile(
        name: String,
        mime: String,
        inputStream: InputStream,
        directory: String?
    ): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) throw IllegalStateException(
            "For version code above or equal to Q, AndroidDownloadDirectory should be used"
        )
        return addFileToDownloaded(name, mime, inputStream, directory)
    }

    private fun addFileToDownloaded(
        name: String,
        mime: String,
        inputStream: InputStream,
        directory: String?
    ): Boolean {
        try {
            val directoryFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).let {
                if (directory == null) it else File(it, directory)
            }
            // mkdirs creates any missing parent folders; its result is ignored, so a failure shows
            // up only when the file is opened.
            directoryFile.mkdirs()

            val newFile = File(directoryFile, name)

            // If a file with this name already exists, createNewFile leaves it in place and
            // FileOutputStream truncates it, so the new content overwrites the old.
            newFile.createNewFile()

            FileOutputStream(newFile).use {
                inputStream.copyTo(it)
            }

            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }
}
