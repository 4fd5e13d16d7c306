/*
 * Gives each request a fast path and a fallback. A permission already granted returns true without
 * any activity; otherwise the request goes through a SuspendActivityPermissions on the tracked
 * resumed activity.
 */
package com.github.alvezo.coroutinePermission.staticPermission

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.github.alvezo.coroutinePermission.ResumedActivityTracker
import com.github.alvezo.coroutinePermission.activityPermission.SuspendActivityPermissions

/**
 * Requests runtime permissions through the activity resumed at the time of the request. With no
 * such activity a permission not yet granted counts as refused.
 */
class SuspendPermissions internal constructor(private val tracker: ResumedActivityTracker) {

    suspend fun requestLocation(): Boolean = request(Manifest.permission.ACCESS_FINE_LOCATION)

    suspend fun requestExternalStorageWrite(): Boolean =
        request(Manifest.permission.WRITE_EXTERNAL_STORAGE)

    private suspend fun request(permission: String): Boolean {
        // Checked against the application, so this works with no activity at all.
        if (ContextCompat.checkSelfPermission(tracker.application, permission) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            return true
        }
        val activity = tracker.resumedActivity ?: return false
        // A new helper for each request, using the same registry keys as any other helper on that
        // activity.
        return SuspendActivityPermissions(activity).request(permission)
    }
}
