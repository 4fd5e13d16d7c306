/*
 * Loads query results from the manager's current database, either as RxJava Singles or
 * synchronously. Single-based loads go through queryDatabase and map the cursor with the given
 * converter. Simple loads query the readable database right away.
 */
package pl.norririo.framework.core_database.loader

import android.database.Cursor
import io.reactivex.Single
import pl.norririo.framework.core_database.controlledDatabase.ControlledDatabase
import pl.norririo.framework.core_database.databaseManager.AbstractDatabaseManager
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql

class RXEntityLoader<T>(private val databaseManager: AbstractDatabaseManager) : EntityLoader<T> {

    override fun load(rawSql: RawSql): Single<Cursor> =
            database.queryDatabase { it.rawQuery(rawSql.sql, rawSql.array) }

    /**
     * Null when the helper returns no readable database; callers below treat that as no result.
     */
    override fun simpleLoad(rawSql: RawSql): Cursor? =
            database.treespotDatabaseHelper.readableDatabase?.rawQuery(rawSql.sql, rawSql.array)

    override fun load(converter: (Cursor) -> List<T>, rawSql: RawSql): Single<List<T>> =
            load(rawSql).map { converter(it) }

    override fun loadSingle(converter: (Cursor) -> T, rawSql: RawSql): Single<T> =
            load(rawSql).map { converter(it) }

    override fun simpleLoadList(converter: (Cursor) -> List<T>, rawSql: RawSql): List<T> =
            simpleLoad(rawSql)?.let {
                converter(it)
            } ?: listOf()

    override fun simpleLoad(converter: (Cursor) -> T, rawSql: RawSql): T? =
            simpleLoad(rawSql)?.let { converter(it) }

    /**
     * Read from the manager on each access, so each load targets whichever database is current.
     */
    val database: ControlledDatabase
        get() = databaseManager.currentDatabase
}
