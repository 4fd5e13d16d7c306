/*
 * Loads a file from a URL into a local temporary file, returning null on failure so callers can
 * branch without catching.
 */
package pl.norririo.library.file_manager_library

import android.content.Context
import java.io.File
import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.Request

sealed class FileLoader {

    /**
     * Loads the file into a temporary file, or null when the file could not be loaded.
     */
    abstract fun load(url: String): File?

    /**
     * Downloads into the cache directory of [context]; blocks, so call it off the main thread.
     */
    class OnlineLoader(private val context: Context) : FileLoader() {

        private val client = OkHttpClient()

        override fun load(url: String): File? {
            return try {
                // use closes the response, and with it the body stream, on every path.
                client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    val body = response.body
                    // A status outside 2xx or a missing body gives null before any file is
                    // created.
                    if (!response.isSuccessful || body == null) {
                        null
                    } else {
                        // Each call creates a new, uniquely named file in the cache directory, and
                        // keeping or deleting it is left to the caller.
                        File.createTempFile("download", null, context.cacheDir).apply {
                            outputStream().use { body.byteStream().copyTo(it) }
                        }
                    }
                }
            } catch (e: IOException) {
                // Only an IOException, such as a failed connection, becomes null; any other
                // exception reaches the caller.
                null
            }
        }
    }
}
