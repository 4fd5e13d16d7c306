/*
 * Captures the application context for the location library when Android creates this provider,
 * which happens before the application's own onCreate. Every data request is answered with
 * nothing.
 */
package com.github.alvezo.coroutineLocation

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

/**
 * Created by Android before the application starts; stores the application context for the
 * library. It serves no data.
 */
class CoroutineLocationInitProvider : ContentProvider() {

    override fun onCreate(): Boolean {
        // The application context is stored, not the provider's, because CoroutineLocationSettings
        // keeps it for the whole process; a provider always has a context by onCreate, so the
        // non-null assertion holds.
        CoroutineLocationSettings.appContext = context!!.applicationContext
        return true
    }

    /**
     * Query, type, insert, delete and update return null or 0, so no data ever passes through this
     * provider.
     */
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
}
