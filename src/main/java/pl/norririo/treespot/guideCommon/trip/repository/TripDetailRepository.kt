/*
 * Declares suspending lookups for a trip's full detail and its trace style. A default places query
 * is supplied for the detail call.
 */
package pl.norririo.treespot.guideCommon.trip.repository

import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.coretreespotbridge.router.segment.SegmentStyle
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.trip.TripDetail
import pl.norririo.treespot.treespotCommon.attributes.interferer.PrimitivesModifier

interface TripDetailRepository {

    companion object{
        /**
         * The default query selects simple item rows for the given trip and sorts them by
         * distance.
         */
        fun getDefaultPlacesSql(id: ItemId): RawSql =
            ItemSqlBuilder().withSimple()
                .filterByTripId(DefaultPlacesTripFilter(id))
                .sortTripPlacesByDistance(DefaultPlacesSortByDistance)
                .buildSql()
    }

    /**
     * Callers may swap the places query and pass a hook that adjusts request primitives. The
     * result is nullable.
     */
    suspend fun getTripDetail(
        id: ItemId,
        placesSql: RawSql = getDefaultPlacesSql(id),
        placesRequestInterferer: (PrimitivesModifier) -> Unit = {}
    ): TripDetail?

    suspend fun getTraceStyle(id: ItemId): SegmentStyle?

}
