/*
 * Loads Show entities from the database that TreespotDatabaseManager manages, converted by
 * ShowConverter unless another converter is passed. Each relay takes SqlBuilder queries, builds
 * their SQL and runs it through getAndConvertItems or getAndConvertItem. It emits either a list or
 * a single Show for each query.
 */
package pl.norririo.framework.repertoire.repository

import pl.norririo.framework.core.RxRelay.BiRxRelay
import pl.norririo.framework.core_database.converterSystem.Converter
import pl.norririo.framework.core_treespot_framework.repository.Repository
import pl.norririo.framework.repertoire.converters.ShowConverter
import pl.norririo.framework.repertoire.entities.Show
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.library.sqlbuilder.sqlBuilder.SqlBuilder

class ShowRepository (converter: Converter<Show> = ShowConverter()): Repository<Show>(converter, TreespotDatabaseManager) {


    val showListCreator: BiRxRelay<SqlBuilder, List<Show>> = BiRxRelay(transformer = { obs->
        obs.map { it.buildSql() }
                .flatMapSingle { getAndConvertItems(it) }
    })

    val showCreator: BiRxRelay<SqlBuilder, Show> = BiRxRelay(transformer = { obs->
        obs.map { it.buildSql() }
                .flatMapSingle { getAndConvertItem(it) }
    })
}
