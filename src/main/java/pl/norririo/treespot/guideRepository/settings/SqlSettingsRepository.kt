package pl.norririo.treespot.guideRepository.settings

import kotlinx.coroutines.withContext

import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.core_database.loader.SimpleLoader
import pl.norririo.framework.treespot_database.sqlBuilder.SettingsSqlBuilder
import pl.norririo.treespot.guideCommon.settings.SettingsRepository

/**
 * Reads all settings rows as a key to value map on the IO dispatcher. Nothing is cached, so each
 * call, including each getValue, runs the full query again.
 */
class SqlSettingsRepository(
    private val simpleLoader: SimpleLoader
) : SettingsRepository {

    override suspend fun getSettings(): Map<String, String> {
        return withContext(DispatcherProvider.IO) {
            val sql = SettingsSqlBuilder().withValue().buildSql()
            // A null cursor throws a NullPointerException here.
            val cursor = simpleLoader.simpleLoad(sql)!!
            SettingsCursorConverter().convert(cursor)
        }
    }

    override suspend fun getValue(key: String): String? {
        // Any failure in loading the settings is swallowed, so null means either a missing key or
        // a failed load.
        return runCatching { getSettings() }.getOrNull()?.runCatching { get(key) }?.getOrNull()
    }
}
