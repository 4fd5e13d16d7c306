/*
 * Runs a raw SQL query on the readable database of the manager's current database and returns the
 * cursor. The suspend signature adds no thread switch, so the query runs in the caller's context.
 */
package pl.norririo.framework.core_database.loader

import android.database.Cursor
import pl.norririo.framework.core_database.controlledDatabase.ControlledDatabase
import pl.norririo.framework.core_database.databaseManager.AbstractDatabaseManager
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql

class DatabaseCoroutineSimpleLoader(private val databaseManager: AbstractDatabaseManager) : CoroutineSimpleLoader {

    override suspend fun load(rawSql: RawSql): Cursor {
        return database.getDatabaseHelper()
                .readableDatabase
                .rawQuery(rawSql.sql, rawSql.array)
    }

    /**
     * Looked up on each access, so a database swapped in the manager is picked up.
     */
    val database: ControlledDatabase
        get() = databaseManager.currentDatabase
}
