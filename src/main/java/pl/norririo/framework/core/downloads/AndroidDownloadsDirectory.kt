/*
 * Saves a stream as a new entry in the shared Downloads collection through MediaStore, on Android
 * Q and later. addFile checks the SDK level and hands off to addFileToDownloaded. That method
 * inserts a pending entry, copies the bytes into it, then clears the pending flag. A failed insert
 * or any exception gives false.
 */
package pl.norririo.framework.core.downloads

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.MediaStore

import java.io.InputStream

class AndroidDownloadsDirectory(
    val context: Context
) : DownloadsDirectory {
    override fun addFile(
        name: String,
        mime: String,
        inputStream: InputStream,
        directory: String?
    ): Boolean {
        // This throws rather than returning false, so callers must choose this class only on Q or
        // newer.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) throw IllegalStateException(
            "For version code below Q, LegacyDownloadDirectory should be used"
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
            val values = ContentValues().apply {
                put(MediaStore.Downloads.DISPLAY_NAME, name)
                put(MediaStore.Downloads.MIME_TYPE, mime)
                // A directory such as "reports" places the file under Download/reports; when
                // directory is null, RELATIVE_PATH is left unset.
                if(directory != null) put(MediaStore.Downloads.RELATIVE_PATH, "Download/$directory")
                // IS_PENDING set to 1 keeps the entry hidden from other apps while its bytes are
                // still being written.
                put(MediaStore.Downloads.IS_PENDING, 1)
            }
            val collection = MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            val resolver = context.contentResolver

            var uri: Uri? = null

            // If insert returns null, the method returns false before any update runs.
            resolver.insert(collection, values)?.also {
                uri = it
                resolver.openOutputStream(it)?.use { out ->
                    inputStream.copyTo(out)
                }
            } ?: return false

            // Mark the entry as finished so other apps can see it
            values.clear()
            values.put(MediaStore.Downloads.IS_PENDING, 0)
            // uri is assigned inside the also block, so it is non-null whenever execution reaches
            // this line.
            resolver.update(uri!!, values, null, null)
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }
}
