/*
 * Returns route segments for the trips that a list of item modifiers selects, for callers of
 * StyledSegmentsRepository. Trip ids come from a SQL query that is limited to trip items, extended
 * by SqlItemModifierCreator and run by TripRepository. Every segment from ControlledRouter is then
 * loaded and kept only if its id equals one of those trips' raw ids. Each attribute is built from
 * the same fixed values, not read from storage.
 */
package pl.norririo.treespot.guideRepository.segment

import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.framework.treespot_database.types.ItemType
import kotlinx.coroutines.withContext
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.core_treespot_framework.router.base.ControlledRouter
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.handler.sql.SqlItemModifierCreator
import pl.norririo.treespot.guideCommon.segment.SegmentWithAttribute
import pl.norririo.treespot.guideCommon.segment.Segments
import pl.norririo.treespot.guideCommon.segment.StylableSegment
import pl.norririo.treespot.guideCommon.segment.StyledSegment
import pl.norririo.treespot.guideCommon.segment.StyledSegmentsRepository
import pl.norririo.treespot.guideCommon.segment.attribute.SegmentAttribute
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository

internal class OldGpxStyledSegmentsRepository(
    private val controlledRouter: ControlledRouter,
    private val tripRepository: TripRepository
) : StyledSegmentsRepository {

    /**
     * Builds and runs the trip query on the default dispatcher; getByTripsId then moves the
     * segment loading and matching to IO.
     */
    override suspend fun get(itemModifiers: List<ItemModifier>): Segments {
        return withContext(DispatcherProvider.default) {
            val sqlBuilder = ItemSqlBuilder()
                .filterByType { FilterOption.EQ(it, ItemType.TRIP.text) }
            val sql = SqlItemModifierCreator.createSql(sqlBuilder, itemModifiers)
            val trips = tripRepository.getTrips(sql)
                .map { it.id }
            getByTripsId(trips)
        }
    }

    override suspend fun getStyledWithTags(itemModifiers: List<ItemModifier>, tagId: Int): Segments {
        // error() throws IllegalStateException, so callers must not ask this repository for tag
        // styling.
        error("GPX Segments cannot be styled with tags")
    }

    /**
     * Ignores itemModifiers and makes one attribute per router segment, using the same constants
     * as getSegmentsWithAttributes.
     */
    override suspend fun getSegmentAttributes(itemModifiers: List<ItemModifier>): List<SegmentAttribute> {
        return controlledRouter.getAllSegments().map {
            SegmentAttribute(it.id, false, 0, true)
        }
    }

    /**
     * Selects the same segments as get, but runs the trip query on the caller's dispatcher.
     */
    override suspend fun getSegmentsWithAttributes(itemModifiers: List<ItemModifier>): List<SegmentWithAttribute> {
        val ids = getIds(itemModifiers)
        val trips = getByTripsId(ids)

        return trips.collection.map {
            SegmentWithAttribute(
                segment = it,
                attribute = SegmentAttribute(it.id, false, 0, true)
            )
        }.also { println("SGM with attr $it") }
    }

    override suspend fun getStyled(itemModifiers: List<ItemModifier>): List<StyledSegment> {
        TODO("Not yet implemented")
    }

    /**
     * Same trip query as get, so both paths select the same trips for the same modifiers.
     */
    private suspend fun getIds(itemModifiers: List<ItemModifier>): List<ItemId> {
        val sqlBuilder = ItemSqlBuilder()
            .filterByType { FilterOption.EQ(it, ItemType.TRIP.text) }
        val sql = SqlItemModifierCreator.createSql(sqlBuilder, itemModifiers)
        return tripRepository.getTrips(sql).map { it.id }
    }

    /**
     * Example: trip ids 3 and 7 with router segments 1, 3 and 5 keep only segment 3. An empty id
     * list gives an empty Segments.Normal.
     */
    private suspend fun getByTripsId(ids: List<ItemId>): Segments.Normal {
        return withContext(DispatcherProvider.IO) {
            val rawIds = ids.map { it.rawValue }
            val allSegments = loadAllSegments()
            println("SGM $allSegments")
            allSegments.filter { rawIds.contains(it.id) }
                .also { println("SGM filter $it") }
                .let { Segments.Normal(it) }
        }
    }

    /**
     * Loads the full router list before any filtering, so the cost grows with all segments, not
     * only the selected ones.
     */
    private suspend fun loadAllSegments(): List<StylableSegment.Normal> {
        return withContext(DispatcherProvider.IO) {
            controlledRouter.getAllSegments()
                .map { StylableSegment.Normal(it) }
        }
    }
}
