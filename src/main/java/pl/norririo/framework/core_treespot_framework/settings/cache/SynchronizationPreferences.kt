/*
 * All values live in one private preferences file. Each OfflineDataType is stored under its enum
 * name, so renaming a constant loses its saved switch. Writes use apply, which saves
 * asynchronously.
 */
package pl.norririo.framework.core_treespot_framework.settings.cache

import android.content.Context
import pl.norririo.framework.core_treespot_framework.settings.model.OfflineDataType

/**
 * Which offline data types the user synchronizes and whether downloads wait for Wi-Fi, kept in
 * shared preferences.
 */
class SynchronizationPreferences(context: Context) {

    private val preferences =
        context.getSharedPreferences("synchronization_preferences", Context.MODE_PRIVATE)

    /**
     * A type that was never set reads false, so nothing is synchronized until the user switches it
     * on.
     */
    fun isSynchronized(offlineDataType: OfflineDataType): Boolean =
        preferences.getBoolean(offlineDataType.name, false)

    fun putSynchronizeValue(offlineDataType: OfflineDataType, value: Boolean) {
        preferences.edit().putBoolean(offlineDataType.name, value).apply()
    }

    /**
     * This defaults to true, so downloads wait for Wi-Fi until the user turns that off.
     */
    fun synchronizeOverWifiOnly(): Boolean = preferences.getBoolean(OVER_WIFI_KEY, true)

    fun putSynchronizeOverWifi(value: Boolean) {
        preferences.edit().putBoolean(OVER_WIFI_KEY, value).apply()
    }

    private companion object {
        const val OVER_WIFI_KEY = "synchronize_over_wifi_only"
    }
}
