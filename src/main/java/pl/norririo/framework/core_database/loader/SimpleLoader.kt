/*
 * Minimal synchronous query contract, RawSql in and Cursor out, implemented by
 * SimpleDatabaseLoader.
 */
package pl.norririo.framework.core_database.loader

import android.database.Cursor
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql

/**
 * Runs a query at once on the calling thread; the caller closes the cursor.
 */
interface SimpleLoader {
    fun simpleLoad(rawSql: RawSql): Cursor?
}
