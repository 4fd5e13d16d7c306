/*
 * Loads route segments and their drawing styles from the database for reactive and coroutine
 * callers. A pushed SqlBuilder becomes SQL on the io scheduler, is queried and converted, and is
 * wrapped as Loaded. That output is merged with segmentSubject, so GPX segments taken from the
 * router reach subscribers on the same stream. The style lookups filter by the color parameter ids
 * in ColorParamMemory and share one cursor converter that groups styles by segment id.
 */
package pl.norririo.framework.guide.repository.router

import android.database.Cursor
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.core.RxRelay.BiRxRelay
import pl.norririo.framework.core_database.configuration.RouterType
import pl.norririo.framework.core_database.converterSystem.Converter
import pl.norririo.framework.core_database.extensions.getNullableString
import pl.norririo.framework.core_database.extensions.removeTableName
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.repository.Repository
import pl.norririo.framework.core_treespot_framework.state.ListScreenModel
import pl.norririo.framework.guide.router.ColorParamMemory
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.sqlBuilder.route.DrawIngredientsSqlBuilder
import pl.norririo.framework.treespot_database.sqlBuilder.route.RouteSegmentSqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.library.sqlbuilder.sqlBuilder.SqlBuilder
import pl.norririo.library.view_utils_library.color.ColorValue
import pl.norririo.treespot.coretreespotbridge.router.segment.IdSegmentStyle
import pl.norririo.treespot.coretreespotbridge.router.segment.LineType
import pl.norririo.treespot.coretreespotbridge.router.segment.RouteSegment
import pl.norririo.treespot.coretreespotbridge.router.segment.SegmentStyle

class RouteSegmentRepository constructor(converter: Converter<RouteSegment>) : Repository<RouteSegment>(converter, TreespotDatabaseManager) {

    /**
     * Being a BehaviorSubject, it replays its latest list to each new subscriber. Only the GPX
     * branch feeds it, bypassing the database.
     */
    val segmentSubject: Subject<ListScreenModel<RouteSegment>> = BehaviorSubject.create()
    /**
     * concatMap keeps the builder-to-SQL step in push order, but flatMapSingle runs queries
     * concurrently, so results of overlapping pushes can arrive in either order.
     */
    val segmentCreatorRelay: BiRxRelay<SqlBuilder, ListScreenModel<RouteSegment>> = BiRxRelay { segmentBuilderObservable: Subject<SqlBuilder> ->
                segmentBuilderObservable.subscribeOn(Schedulers.io()).concatMap {
                    Observable.just(it.buildSql(returnTableColumns = false))
                }.flatMapSingle { sql: RawSql ->
                    getAndConvertItems(sql)
                }.map<ListScreenModel<RouteSegment>> { list: List<RouteSegment> ->
                    ListScreenModel.Loaded(list)
                }.mergeWith(segmentSubject)
            }

    /**
     * What gets emitted depends on the router type. NAVIGATION pushes a query whose trip id must
     * be IN ids. GPX filters the router's in-memory segments, comparing ids with each segment's
     * own id. Any other type emits nothing new. In every case the relay's observable is returned.
     */
    fun loadSegmentsByTripId(builder: RouteSegmentSqlBuilder = RouteSegmentSqlBuilder().withReversed(), ids: List<Int>): Observable<ListScreenModel<RouteSegment>> {

        when (TreespotApplication.settings.routerSettings.routerType) {
            RouterType.NAVIGATION -> segmentCreatorRelay.pushToRelay(builder.filterByTripId { filter ->
                FilterOption.IN(filter, ids)
            }.withAll())
            RouterType.GPX -> TreespotApplication.controlledRouter.post { router ->
                segmentSubject.onNext(ListScreenModel.Loaded(router.allSegments.filter { segment: RouteSegment -> ids.any { it == segment.id } }))
            }
            else -> {
            }
        }

        return segmentCreatorRelay.observable
    }

    fun loadSegmentsByTripId(builder: RouteSegmentSqlBuilder = RouteSegmentSqlBuilder().withReversed(), vararg id: Int): Observable<ListScreenModel<RouteSegment>> = loadSegmentsByTripId(builder, id.toList())

    /**
     * Returns nothing; results arrive only through segmentCreatorRelay.observable.
     */
    fun loadAllSegments(builder: RouteSegmentSqlBuilder) {
        segmentCreatorRelay.pushToRelay(builder.withAll())
    }

    /**
     * Runs the style query on the IO dispatcher. A null cursor yields an empty map. The values are
     * IdSegmentStyle lists typed as Any.
     */
    suspend fun loadSegmentIdsAndStyles(builder: DrawIngredientsSqlBuilder = DrawIngredientsSqlBuilder()): Map<Int, List<Any>> = coroutineScope {
        withContext(DispatcherProvider.IO) {
            val filterSql = builder.withIntParam { FilterOption.IN(it, ColorParamMemory.params.map { param -> param.param_id }) }
                    .withCategoryCssClass().buildSql(returnTableColumns = true)
            println("Filtering with sql $filterSql")
            loader.simpleLoad(filterSql)?.convertCursorToMap() ?: mapOf()
        }
    }

    /**
     * Errors are printed and then still delivered to the Single's subscriber.
     */
    fun loadSegmentToSegmentStyles(builder: DrawIngredientsSqlBuilder = DrawIngredientsSqlBuilder()): Single<HashMap<Int, List<IdSegmentStyle>>> {
        val filterSql = builder.withIntParam { FilterOption.IN(it, ColorParamMemory.params.map { param -> param.param_id }) }
                .withCategoryCssClass().buildSql(returnTableColumns = true)

        return loader.load(filterSql).map {
            it.convertCursorToMap()
        }.doOnError {
            it.printStackTrace()
        }
    }

    /**
     * Runs synchronously on the calling thread and limits styles to a single trip. The !! throws
     * if the loader returns no cursor.
     */
    fun loadTripSegmentStyle(tripId: Int): HashMap<Int, List<IdSegmentStyle>> {
        val stylesSql = DrawIngredientsSqlBuilder()
                .withIntParam { FilterOption.IN(it, ColorParamMemory.params.map { param -> param.param_id }) }
                .withCategoryCssClass()
                .filterByTripId { FilterOption.IN(it, listOf(tripId)) }
                .buildSql(returnTableColumns = true)
        return loader.simpleLoad(stylesSql)!!.convertCursorToMap()
    }

    /**
     * Reads every row and keys its results by route_segment_id. A row is skipped when
     * ColorValue.fromIntArray returns null for the values of the parameter whose param_id equals
     * the row's value column.
     */
    private fun Cursor.convertCursorToMap(): HashMap<Int, List<IdSegmentStyle>> {
        val colors = ColorParamMemory.params
        val segmentStyleMap = HashMap<Int, List<IdSegmentStyle>>()
        while (moveToNext()) {
            val colorCode = getInt(getColumnIndex("value") )
            val segmentId = getInt(getColumnIndex("route_segment_id"))
            val cssClassIndex = getColumnIndex("css_class")
            // When the query has no css_class column, an empty string is passed to
            // LineType.fromString.
            val cssClass = if (cssClassIndex != -1) getNullableString(cssClassIndex) else ""
            // The column name comes from stripping the table prefix off the qualified trip_id
            // name.
            val tripId = getInt(getColumnIndex("trip_has_route_segment.trip_id".removeTableName()))
            val color = (colors.find { it.param_id == colorCode }?.values).run { ColorValue.fromIntArray(this, true) }

            color?.let { itColorRGBA ->
                val segmentStyle = (segmentStyleMap[segmentId] ?: arrayListOf()).toMutableList()
                val style = SegmentStyle(
                        color = itColorRGBA,
                        width = TreespotApplication.settings.routerSettings.defaultTripWidth,
                        lineType = LineType.fromString(cssClass))
                segmentStyle.add(IdSegmentStyle(style, tripId = tripId))
                segmentStyleMap[segmentId] = segmentStyle
            }
        }
        // The cursor is closed here, so callers must not reuse it.
        close()
        return segmentStyleMap
    }
}
