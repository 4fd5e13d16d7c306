/*
 * Foreground service that keeps the app running during navigation. Callers start it with
 * startService, which goes through startForegroundService, so the first onStartCommand must
 * promote it with startForeground and its notification. stopService ends it, and onDestroy removes
 * that notification.
 */
package pl.norririo.treespot.componentMap.cumulativeMapEngine.navigation.foregroundService

import android.app.Notification
import android.app.Service
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleService

internal class NavigationService : LifecycleService() {
    private var isInitialized = false

    companion object {
        fun startService(context: Context) {
            val startIntent = Intent(context, NavigationService::class.java)
            ContextCompat.startForegroundService(context, startIntent)
        }

        fun stopService(context: Context) {
            val stopIntent = Intent(context, NavigationService::class.java)
            context.stopService(stopIntent)
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        // Repeated start commands reach the same running instance; the flag keeps startForeground
        // from being called more than once.
        if (!isInitialized) {
            initService()
            isInitialized = true
        }
        // If the system kills the process, the service is not recreated until it is started again.
        return Service.START_NOT_STICKY
    }

    /**
     * Init service by calling startForeground and passing the service [Notification].
     */
    private fun initService() {
        val notification = NavigationNotification(this).getNotification()
        startForeground(NavigationNotification.notificationId, notification)
    }

    override fun onDestroy() {
        super.onDestroy()
        stopForeground(true)
    }
}
