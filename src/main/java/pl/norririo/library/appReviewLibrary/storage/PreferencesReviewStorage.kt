/*
 * Stores one AppReview as Moshi JSON text under a single SharedPreferences key, so each save
 * replaces the earlier review and remove deletes it.
 */
package pl.norririo.library.appReviewLibrary.storage

import android.content.SharedPreferences
import com.squareup.moshi.Moshi
import review.transferData.AppReview

class PreferencesReviewStorage(private val preferences: SharedPreferences) : AppReviewStorage {

    override suspend fun save(appReview: AppReview) {
        val moshi = Moshi.Builder().build()
        val adapter = moshi.adapter(AppReview::class.java)
        val json = adapter.toJson(appReview)
        // apply writes to disk in the background, but the preferences already hold the new string
        // for the next get.
        preferences.edit().putString(KEY, json).apply()
    }

    override suspend fun get(): AppReview? {
        val json = preferences.getString(KEY, null) ?: return null
        val moshi = Moshi.Builder().build()
        val adapter = moshi.adapter(AppReview::class.java)
        return adapter.fromJson(json)!!
    }

    override suspend fun remove() {
        preferences.edit().remove(KEY).apply()
    }

    private val KEY = "APP_REVIEW_KEY"
}
