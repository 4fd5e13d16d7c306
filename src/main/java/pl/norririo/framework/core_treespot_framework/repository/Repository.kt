/*
 * Every read pairs a raw SQL query with one of this repository's converter functions and hands
 * both to a single RXEntityLoader built from the manager. The list reads pass fastConvertToList
 * and the single-item reads pass convertSingle.
 */
package pl.norririo.framework.core_treespot_framework.repository

import io.reactivex.Single
import pl.norririo.framework.core_database.converterSystem.Converter
import pl.norririo.framework.core_database.databaseManager.AbstractDatabaseManager
import pl.norririo.framework.core_database.loader.RXEntityLoader
import pl.norririo.library.baseEntity.Entity
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql

/**
 * Reads entities of one kind from the database the manager currently holds and converts them
 * with [converter]; the get functions return a Single, the simple ones read on the calling
 * thread.
 */
abstract class Repository<T : Entity>(
    val converter: Converter<T>,
    databaseManager: AbstractDatabaseManager
) {

    /**
     * This loader is built once per repository and reused for every read, so all reads go through
     * the same manager.
     */
    val loader = RXEntityLoader<T>(databaseManager)

    fun getAndConvertItems(rawSql: RawSql): Single<List<T>> =
        loader.load(converter::fastConvertToList, rawSql)

    fun getAndConvertItem(rawSql: RawSql): Single<T> =
        loader.loadSingle(converter::convertSingle, rawSql)

    /**
     * This is the blocking form of getAndConvertItems: the loader's result is returned directly
     * instead of being wrapped in a Single.
     */
    fun simpleGetAndConvertItems(rawSql: RawSql): List<T> =
        loader.simpleLoadList(converter::fastConvertToList, rawSql)

    /**
     * This returns T? rather than a Single, so the caller has to handle the null case.
     */
    fun simpleGetAndConvertItem(rawSql: RawSql): T? =
        loader.simpleLoad(converter::convertSingle, rawSql)
}
