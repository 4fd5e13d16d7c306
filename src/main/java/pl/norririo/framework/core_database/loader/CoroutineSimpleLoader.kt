/*
 * Suspending query interface, the coroutine counterpart of SimpleLoader, taking the same RawSql.
 */
package pl.norririo.framework.core_database.loader

import android.database.Cursor
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql

/**
 * Runs a query once the database is ready; the caller closes the cursor.
 */
interface CoroutineSimpleLoader {
    suspend fun load(rawSql: RawSql): Cursor
}
