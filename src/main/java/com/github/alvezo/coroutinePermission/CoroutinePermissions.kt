/*
 * Entry point to the permission helpers: one shared helper for whichever activity is resumed, or a
 * new helper tied to one activity.
 */
package com.github.alvezo.coroutinePermission

import androidx.fragment.app.FragmentActivity
import com.github.alvezo.coroutinePermission.activityPermission.SuspendActivityPermissions
import com.github.alvezo.coroutinePermission.staticPermission.SuspendPermissions

object CoroutinePermissions {

    /**
     * Requests through whichever activity is resumed at the time of the request.
     */
    val instance: SuspendPermissions by lazy {
        // Built on first read; CoroutinePermissionsInitProvider must already have set the tracker,
        // or the lateinit read throws.
        SuspendPermissions(CoroutinePermissionsInitProvider.activityTracker)
    }

    fun createInstanceForActivity(activity: FragmentActivity): SuspendActivityPermissions =
        SuspendActivityPermissions(activity)
}
