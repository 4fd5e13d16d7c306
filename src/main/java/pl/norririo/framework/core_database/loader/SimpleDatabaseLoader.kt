/*
 * SimpleLoader that runs each RawSql through the database helper of the manager's current
 * database.
 */
package pl.norririo.framework.core_database.loader

import android.database.Cursor
import pl.norririo.framework.core_database.databaseManager.AbstractDatabaseManager
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql

/**
 * Queries whichever database the manager currently holds, at the time of each call.
 */
class SimpleDatabaseLoader(private val databaseProvider: AbstractDatabaseManager) : SimpleLoader {

    /**
     * Both the SQL text and its bound arguments come from the RawSql, and the cursor is opened on
     * the helper's readable database.
     */
    override fun simpleLoad(rawSql: RawSql): Cursor? =
        databaseProvider.currentDatabase.treespotDatabaseHelper.rawQuery(rawSql.sql, rawSql.array)
}
