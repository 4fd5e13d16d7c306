/*
 * Base for download notifications: a subclass implements create and builds its notification from
 * these helpers. It registers a channel before posting and attaches a tap action that opens a
 * directory viewer. On API 26 and later, createChannelId must run before notify, because a
 * notification posted to an unregistered channel is not shown there.
 */
package pl.norririo.framework.core.downloads.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build

import pl.norririo.library.android_utils_library.notificationManager

abstract class OpenDownloadsNotification(protected val context: Context) {

    abstract fun create(title: String)

    /**
     * Open so a subclass can post under its own id; with a fixed id, each new notification
     * replaces the previous one.
     */
    protected open val notificationId: Int = 1342

    protected fun createChannelId(channelName: String, channelId: String): String {
        // Channels exist only from API 26; below that the id is returned unused and
        // NotificationCompat ignores it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(
                channelId,
                channelName,
                NotificationManager.IMPORTANCE_HIGH
            )

            notificationChannel.lightColor = Color.BLUE
            notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE

            context.notificationManager.createNotificationChannel(notificationChannel)
        }
        return channelId
    }

    protected fun getOpenFileManagerIntent(): Intent =
        Intent(Intent.ACTION_VIEW).apply {
            type = "vnd.android.document/directory"
        }

    protected fun getOpenFileManagerPendingIntent(): PendingIntent =
        PendingIntent.getActivity(
            context,
            0,
            getOpenFileManagerIntent(),
            PendingIntent.FLAG_UPDATE_CURRENT or
                (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0)
        )

}
