/*
 * Uses the same query pipeline as ShowRepository, but reads VenueShowTime rows through
 * VenueShowTimeConverter by default.
 */
package pl.norririo.framework.repertoire.repository

import pl.norririo.framework.core.RxRelay.BiRxRelay
import pl.norririo.framework.core_database.converterSystem.Converter
import pl.norririo.framework.core_treespot_framework.repository.Repository
import pl.norririo.framework.repertoire.converters.VenueShowTimeConverter
import pl.norririo.framework.repertoire.entities.VenueShowTime
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.library.sqlbuilder.sqlBuilder.SqlBuilder

class VenueShowTimeRepository (converter: Converter<VenueShowTime> = VenueShowTimeConverter()): Repository<VenueShowTime>(converter,TreespotDatabaseManager) {


    val venueShowTimeListCreator: BiRxRelay<SqlBuilder, List<VenueShowTime>> = BiRxRelay(transformer = { obs->
        obs.map { it.buildSql() }
                .flatMapSingle { getAndConvertItems(it) }
    })

    val venueShowTimeCreator: BiRxRelay<SqlBuilder, VenueShowTime> = BiRxRelay(transformer = { obs->
        obs.map { it.buildSql() }
                .flatMapSingle { getAndConvertItem(it) }
    })
}
