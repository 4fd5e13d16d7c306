/*
 * Both outcomes are logged at debug level under one tag, so filtering the log by that tag lists
 * which photo URLs were served from the cache.
 */
package pl.norririo.framework.core_treespot_framework.settings

import android.util.Log

/**
 * Logs whether a photo could be read from the offline cache; photoKind names the kind of photo.
 */
object OfflinePhotoLogger {

    private const val TAG = "OfflinePhoto"

    fun logSuccessLoading(url: String, photoKind: String) {
        Log.d(TAG, "Cached $photoKind: $url")
    }

    fun logFailLoading(url: String, photoKind: String) {
        Log.d(TAG, "Not cached $photoKind: $url")
    }
}
