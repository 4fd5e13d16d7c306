/*
 * Turns SqlBuilder queries pushed into two relays into stores loaded through the inherited
 * repository, one relay giving lists and the other single stores.
 */
package pl.norririo.framework.mall.repository

import io.reactivex.subjects.Subject
import pl.norririo.framework.core.RxRelay.BiRxRelay
import pl.norririo.framework.core_treespot_framework.repository.Repository
import pl.norririo.framework.mall.converter.StoreConverter
import pl.norririo.framework.mall.entity.Store
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.library.sqlbuilder.sqlBuilder.SqlBuilder

class StoreRepository(converter: StoreConverter = StoreConverter()) : Repository<Store>(converter, TreespotDatabaseManager) {

    /**
     * Each builder is built into SQL on arrival; flatMapSingle may emit results out of order when
     * queries overlap.
     */
    val storeListCreator = BiRxRelay<SqlBuilder, List<Store>> { subject: Subject<SqlBuilder> ->
        subject
                .map { it.buildSql() }
                .doOnNext { }
                .flatMapSingle { getAndConvertItems(it) }
    }

    /**
     * Same pipeline as storeListCreator, but each query yields one converted Store.
     */
    val storeCreator = BiRxRelay<SqlBuilder, Store> { subject: Subject<SqlBuilder> ->
        subject
                .map { it.buildSql() }
                .doOnNext { }
                .flatMapSingle { getAndConvertItem(it) }
    }
}
