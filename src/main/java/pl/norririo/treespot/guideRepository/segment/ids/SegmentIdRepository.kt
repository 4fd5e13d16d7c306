/*
 * Resolves which route segments belong to the trips selected by item modifiers, reading trips
 * through TripRepository and segment rows through SQL built with RouteSegmentSqlBuilder and run by
 * SimpleLoader. Modifiers pick trips first, those trip ids then pick segments, and segment objects
 * come from ControlledRouter's full list. An empty modifier list means no filtering, so every
 * router segment id is returned.
 */
package pl.norririo.treespot.guideRepository.segment.ids

import android.database.Cursor
import pl.norririo.framework.core_database.loader.SimpleLoader
import pl.norririo.framework.core_treespot_framework.router.base.ControlledRouter
import pl.norririo.framework.guide.converters.router.RouteSegmentConverter
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.framework.treespot_database.sqlBuilder.route.RouteSegmentSqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.treespot.coretreespotbridge.router.segment.RouteSegment
import pl.norririo.framework.treespot_database.types.ItemType
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.handler.sql.SqlItemModifierCreator
import pl.norririo.treespot.guideCommon.trip.Trip
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository
import pl.norririo.treespot.treespotCommon.attributes.reader.CursorPrimitivesReader

class SegmentIdRepository(
    private val controlledRouter: ControlledRouter,
    private val tripRepository: TripRepository,
    private val simpleLoader: SimpleLoader,
) {

    suspend fun getSegmentIds(itemModifiers: List<ItemModifier>): List<Int> {
        return if (itemModifiers.isNotEmpty()) {
            val tripIds = getTripIds(itemModifiers)
            getSegmentIdsFromTripIds(tripIds)
        } else {
            val segments = controlledRouter.getAllSegments()
            segments.map { it.id }
        }
    }

    fun getSegmentIdsFromTripIds(tripIds: List<Int>): List<Int> {
        val sql = RouteSegmentSqlBuilder().filterByTripId { FilterOption.IN(it, tripIds) }.buildSql()
        val converter = RouteSegmentConverter()
        // A null cursor from the loader throws NullPointerException here.
        val cursor = simpleLoader.simpleLoad(sql)!!
        return converter.fastConvertToList(cursor).map { it.id }
    }

    suspend fun getSegmentsOfTrips(itemModifiers: List<ItemModifier>): SegmentsOfTrips {
        val trips = getTrips(itemModifiers)
        return getSegmentsOfTripsFor(trips)
    }

    suspend fun getSegmentsOfTripsFor(trips: List<Trip>): SegmentsOfTrips {
        // The converter reads trip_has_route_segment.trip_id from each row, which this query must
        // supply alongside route_segment.id.
        val sql = RouteSegmentSqlBuilder()
            .filterByTripId { FilterOption.IN(it, trips.map { trip -> trip.id.rawValue }) }
            .withTripId()
            .buildSql()
        val cursor: Cursor = simpleLoader.simpleLoad(sql) ?: throw IllegalStateException("Cursor should not be null")
        // Segments come from the router, so every segment id in the rows must be among them or
        // convert throws.
        val segments = controlledRouter.getAllSegments()
        val converter = PrimitivesSegmentOfTripConverter(trips, segments)
        // use closes the cursor after all rows are read, and also when convert throws.
        val segmentsList = cursor.use { CursorPrimitivesReader(it).readToList { row -> converter.convert(row) } }
        return SegmentsOfTrips(segmentsList)
    }

    suspend fun getTrips(itemModifiers: List<ItemModifier>): List<Trip> {
        // Starts from a query limited to items of type TRIP, and the modifiers are then applied to
        // it.
        val sqlBuilder = ItemSqlBuilder()
            .filterByType { FilterOption.IN(it, listOf(ItemType.TRIP.text)) }
        val sql = SqlItemModifierCreator.createSql(sqlBuilder, itemModifiers)
        return tripRepository.getTrips(sql)
    }

    suspend fun getTripIds(itemModifiers: List<ItemModifier>): List<Int> {
        val trips = getTrips(itemModifiers)
        return trips.map { it.id.rawValue }
    }

    suspend fun getFilteredSegments(segmentIds: List<Int>): List<RouteSegment> {
        val segments = controlledRouter.getAllSegments()
        // An empty id list returns all segments, not none; for example, ids [3, 7] keep only
        // segments 3 and 7, in router order.
        return if (segmentIds.isEmpty()) segments else segments.filter { segmentIds.contains(it.id) }
    }

}
