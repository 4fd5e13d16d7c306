/*
 * Reads app settings as string pairs, all at once or one key at a time, where a value may be null.
 */
package pl.norririo.treespot.guideCommon.settings

interface SettingsRepository {
    suspend fun getSettings(): Map<String, String>
    suspend fun getValue(key: String): String?
}
