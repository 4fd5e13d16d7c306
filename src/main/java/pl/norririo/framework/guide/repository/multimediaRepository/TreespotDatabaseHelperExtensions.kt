package pl.norririo.framework.guide.repository.multimediaRepository

import pl.norririo.framework.core_database.main.TreespotDatabaseHelper

/**
 * Whether the database holds a table of that name.
 */
internal fun TreespotDatabaseHelper.hasTable(tableName: String): Boolean =
    rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", arrayOf(tableName))
        .use { it.count > 0 }
