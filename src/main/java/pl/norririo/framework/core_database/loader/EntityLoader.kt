/*
 * Loading contract built on SimpleLoader: a RawSql query yields a cursor, and a converter the
 * caller supplies turns that cursor into one entity or a list of them.
 */
package pl.norririo.framework.core_database.loader

import android.database.Cursor
import io.reactivex.Single
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql

/**
 * Loads query results and converts them into entities, either as a Single or at once.
 */
interface EntityLoader<T> : SimpleLoader {
    /**
     * Unlike the other methods, this one hands back the raw cursor, unconverted, inside the
     * Single.
     */
    fun load(rawSql: RawSql): Single<Cursor>
    fun load(converter: (Cursor) -> List<T>, rawSql: RawSql): Single<List<T>>
    fun loadSingle(converter: (Cursor) -> T, rawSql: RawSql): Single<T>
    fun simpleLoadList(converter: (Cursor) -> List<T>, rawSql: RawSql): List<T>
    fun simpleLoad(converter: (Cursor) -> T, rawSql: RawSql): T?
}
