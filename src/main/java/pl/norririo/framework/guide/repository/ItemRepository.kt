/*
 * Turns SQL requests into filtered item lists and list-screen states. Each SqlBuilder and flag
 * pair given to builderRelay is built into SQL on the io scheduler. It is then queried and
 * converted strictly in order, because concatMap waits for each query to finish. listCreator wraps
 * every resulting list as Loaded, mixes in models pushed through customListRelay, and emits
 * InProgress before any data arrives.
 */
package pl.norririo.framework.guide.repository

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import pl.norririo.framework.core.RxRelay.BiRxRelay
import pl.norririo.framework.core.RxRelay.RxRelay
import pl.norririo.framework.core_database.converterSystem.Converter
import pl.norririo.framework.core_database.filterer.Filterer
import pl.norririo.framework.core_treespot_framework.collectionSort.EntitySorter
import pl.norririo.framework.core_treespot_framework.state.ListScreenModel
import pl.norririo.framework.guide.entities.abstractEntities.AbstractSimpleItem
import pl.norririo.framework.guide.repository.base.TreespotRepository
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.library.sqlbuilder.sqlBuilder.SqlBuilder

class ItemRepository<T : AbstractSimpleItem>(
    converter: Converter<T>,
) : TreespotRepository<T>(converter) {

    /**
     * Each list leaving builderRelay passes through setCollectionAndFilter, and whatever that call
     * returns is what subscribers receive.
     */
    val collectionFilterer: Filterer.OnCollection<T> by lazy { Filterer.OnCollection<T>(emptyList()) }
    val entitySorter: EntitySorter<T> by lazy { EntitySorter<T>() }

    /**
     * Results for raw SQL are queried one at a time in push order. They are merged into
     * builderRelay's output, so they are filtered too.
     */
    internal val sqlRelay = BiRxRelay<RawSql, List<T>>(
        transformer = {
            it.concatMap { rawSql -> getAndConvertItems(rawSql).toObservable() }
        }
    )

    val builderRelay = BiRxRelay<Pair<SqlBuilder, Boolean>, List<T>>(
        transformer = {
            it.subscribeOn(Schedulers.io())
                .map { it.first.buildSql(it.second) }
                .doOnNext { }
                .concatMap { getAndConvertItems(it).toObservable() }
                .doOnError { }
                .mergeWith(sqlRelay.observable)
                .map { collectionFilterer.setCollectionAndFilter(it) }
        }
    )

    val customListRelay = RxRelay<ListScreenModel<T>>()

    /**
     * onErrorReturn turns the first error into a Failure model and then ends the stream, so later
     * pushes no longer reach subscribers of this observable.
     */
    val listCreator: Observable<out ListScreenModel<T>> =
                builderRelay.observable.observeOn(Schedulers.io())
                    .concatMap { Observable.just(it) }
                    .map<ListScreenModel<T>> {
                        ListScreenModel.Loaded(
                            data = it
                        )
                    }
                    .mergeWith(customListRelay.observable)
                    .onErrorReturn { exception ->
                        ListScreenModel.Failure(exception)
                    }
                    .startWith(
                        ListScreenModel.InProgress()
                    )

    /**
     * Returns the shared relay output rather than a stream for this one request, so a caller also
     * sees results from other loads and from raw SQL pushes.
     */
    fun loadItems(sqlBuilder: SqlBuilder, clearBuilder: Boolean = false): Observable<List<T>> {
        builderRelay.pushToRelay(sqlBuilder to clearBuilder)
        return this.builderRelay.observable
    }

    fun putListScreenModel(list: ListScreenModel<T>) {
        customListRelay.pushToRelay(list)
    }
}
