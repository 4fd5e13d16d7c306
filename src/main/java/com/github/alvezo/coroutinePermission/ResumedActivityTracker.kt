/*
 * Follows activity lifecycle callbacks to hold the foreground activity, which SuspendPermissions
 * uses to launch permission requests.
 */
package com.github.alvezo.coroutinePermission

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.activity.ComponentActivity

/**
 * Keeps the activity that is currently resumed, if it can take activity results.
 */
internal class ResumedActivityTracker(val application: Application) :
    Application.ActivityLifecycleCallbacks {

    /**
     * Null when no activity is resumed or when the resumed one is not a ComponentActivity.
     */
    var resumedActivity: ComponentActivity? = null
        private set

    override fun onActivityResumed(activity: Activity) {
        resumedActivity = activity as? ComponentActivity
    }

    override fun onActivityPaused(activity: Activity) {
        // Identity check, so a pause of an activity other than the tracked one leaves the tracked
        // one in place.
        if (resumedActivity === activity) {
            resumedActivity = null
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
