/*
 * Copies a stream into the public Downloads area on the IO dispatcher and can then post a
 * notification. The storage strategy is picked on each call by SDK level. The notification is
 * created on the main dispatcher, and only after a successful write. The write result is returned
 * whether or not a notification was shown.
 */
package pl.norririo.framework.core.downloads

import android.content.Context
import android.os.Build

import java.io.InputStream

import kotlinx.coroutines.withContext

import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.core.downloads.notification.OpenDownloadsNotification

class FakeDownloadFile(
    private val context: Context,
    private val notification: OpenDownloadsNotification
) {
    suspend fun fakeDownload(
        name: String,
        mime: String,
        inputStream: InputStream,
        directory: String?,
        showNotification: Boolean
    ): Boolean {
        val added = withContext(DispatcherProvider.IO) {
            // Splitting at the same Q boundary that each implementation checks keeps either
            // addFile from throwing its IllegalStateException.
            val downloadsDirectory: DownloadsDirectory =
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) LegacyDownloadDirectory()
                else AndroidDownloadsDirectory(context = context)
            downloadsDirectory.addFile(name, mime, inputStream, directory)
        }

        if (added && showNotification) {
            withContext(DispatcherProvider.main) {
                notification.create(name)
            }
        }
        return added
    }
}
