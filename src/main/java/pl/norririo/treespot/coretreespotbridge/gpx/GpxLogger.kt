/*
 * Logs a GPX file's stages under the tag "Gpx": creation, download, success and removal at debug
 * level, and failure at error level with its stack trace. Only file names appear, not paths.
 */
package pl.norririo.treespot.coretreespotbridge.gpx

import android.util.Log
import java.io.File

object GpxLogger {

    private const val TAG = "Gpx"

    fun logDownloading(file: File) {
        Log.d(TAG, "Downloading ${file.name}")
    }

    fun logCreatingFile(file: File) {
        Log.d(TAG, "Created file ${file.name}")
    }

    fun logDownloadSuccess(file: File) {
        Log.d(TAG, "Downloaded ${file.name}")
    }

    fun logDownloadFailure(file: File, throwable: Throwable) {
        Log.e(TAG, "Failed to download ${file.name}", throwable)
    }

    fun logRemovingFile(file: File) {
        Log.d(TAG, "Removing ${file.name}")
    }
}
