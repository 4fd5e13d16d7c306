/*
 * Builds the ongoing, low-priority notification shown while navigation runs in the foreground. The
 * constructor creates the notification channel first on Android O and later, so every notification
 * that getNotification builds afterwards has a registered channel with the same id to post into.
 * Tapping the notification opens this app's launch activity through an immutable pending intent
 * that is updated in place on each build.
 */
package pl.norririo.treespot.componentMap.cumulativeMapEngine.navigation.foregroundService

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import pl.norririo.library.view_utils_library.loadColor
import pl.norririo.treespot.componentMap.R

/**
 * creates notification necessary to start certain types of background work.
 */
internal class NavigationNotification(private val context: Context) {
    companion object {
        val notificationId = 23423
    }

    private val channelName = context.getString(R.string.navigation)
    private val color = context.loadColor(R.color.brand_primary)
    /**
     * The launch intent of this app's own package; the !! makes construction throw when the
     * package has no launch activity. NEW_TASK is needed because the activity is started from a
     * notification, not from an activity.
     */
    private val resumeIntent = context
        .packageManager.getLaunchIntentForPackage(context.packageName)!!
        .setPackage(null)
        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)

    fun getNotification(): Notification {
        return getBaseBuilder().build()
    }

    private fun getBaseBuilder(): NotificationCompat.Builder {
        // This channel id must match the one registered in createNotificationChannel, or the
        // notification has no channel on Android O and later.
        return NotificationCompat.Builder(context, "23461")
            .setColor(color)
            .setSmallIcon(R.drawable.ic_navigation)
            .setContentTitle(context.getString(R.string.navigation))
            .setOngoing(true)
            .setContentIntent(
                PendingIntent.getActivity(
                    context,
                    0x4,
                    resumeIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or
                        (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0)
                )
            )
            .setSound(null)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setOnlyAlertOnce(true)
    }

    /**
     * Runs after the property initializers above it, so channelName is already set when the
     * channel is created.
     */
    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(context)
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel(context: Context) {
        // IMPORTANCE_LOW keeps the channel quiet, in line with the builder's low priority and null
        // sound.
        val channel = NotificationChannel(
            "23461", channelName,
            NotificationManager.IMPORTANCE_LOW
        )
        channel.description = "navigation"
        NotificationManagerCompat.from(context).createNotificationChannel(channel)
    }
}
