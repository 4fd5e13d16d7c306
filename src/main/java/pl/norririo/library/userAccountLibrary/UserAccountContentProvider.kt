/*
 * Captures the application context when the process starts, through a content provider, so library
 * code can reach a Context without being handed one. Every data operation is a no-op that returns
 * null or 0.
 */
package pl.norririo.library.userAccountLibrary

import android.annotation.SuppressLint
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri

/**
 * Created by Android before the application starts; stores the application context for the
 * library. It serves no data.
 */
class UserAccountContentProvider : ContentProvider() {

    override fun onCreate(): Boolean {
        // Keeps the application context, which lives as long as the process, rather than the
        // provider's own context.
        appContext = context!!.applicationContext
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

    /**
     * Internal, so only this module reads appContext; reading it before onCreate has run throws
     * UninitializedPropertyAccessException.
     */
    internal companion object {
        /**
         * The warning about a Context in a static field is suppressed because the stored value is
         * the application context.
         */
        @SuppressLint("StaticFieldLeak")
        lateinit var appContext: Context
    }
}
