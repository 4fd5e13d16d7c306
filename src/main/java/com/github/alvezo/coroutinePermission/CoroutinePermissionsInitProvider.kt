/*
 * Starts activity tracking when the process starts by registering a ResumedActivityTracker on the
 * Application from a content provider's onCreate, and keeps it for CoroutinePermissions. The
 * provider answers every data call with null or 0.
 */
package com.github.alvezo.coroutinePermission

import android.annotation.SuppressLint
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

/**
 * Created by Android before the application starts; starts tracking the resumed activity. It
 * serves no data.
 */
class CoroutinePermissionsInitProvider : ContentProvider() {

    override fun onCreate(): Boolean {
        // The context is cast to Application because only it can register lifecycle callbacks;
        // tracking begins with the next activity resume.
        val application = context!!.applicationContext as Application
        activityTracker = ResumedActivityTracker(application).also {
            application.registerActivityLifecycleCallbacks(it)
        }
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int = 0

    internal companion object {
        /**
         * Set once in onCreate; a read before that throws.
         */
        @SuppressLint("StaticFieldLeak")
        lateinit var activityTracker: ResumedActivityTracker
    }
}
