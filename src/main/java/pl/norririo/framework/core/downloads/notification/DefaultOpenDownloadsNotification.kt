/*
 * Posts a notification saying a file was downloaded. create passes its title on as the file name.
 * The base class supplies the channel, the tap action and the notification id. The built
 * notification goes straight to the system notification manager.
 */
package pl.norririo.framework.core.downloads.notification

import android.content.Context
import android.graphics.Color

import androidx.core.app.NotificationCompat

import pl.norririo.library.android_utils_library.notificationManager

class DefaultOpenDownloadsNotification(
    context: Context,
    private val smallIconResource: Int,
) : OpenDownloadsNotification(context) {

    override fun create(title: String) {
        sendNotification(fileName = title)
    }

    private fun sendNotification(fileName: String) {
        val channelId =
            createChannelId(
                channelName = "Pobrane pliki",
                channelId = "downloads_channel_id"
            )

        val notificationBuilder =
            NotificationCompat.Builder(
                context,
                channelId
            ).setColor(
                Color.BLACK
            ).setSmallIcon(
                smallIconResource
            ).setContentTitle(
                "Pobrano plik $fileName"
            ).setContentText(
                "Kliknij aby otworzyć przeglądarkę plików"
            ).setContentIntent(
                getOpenFileManagerPendingIntent()
            )

        // Every call reuses notificationId, so a newer download notification replaces the one
        // already shown instead of stacking.
        context.notificationManager.notify(notificationId, notificationBuilder.build())
    }
}
